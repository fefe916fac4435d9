/*
 * Data holder for a response envelope whose content is one record with a description, fine amount,
 * handling way, handled flag, id, image list and proxy fee. msg is typed Object rather than
 * String, so whatever value is set there is kept as is and callers must check its type before use.
 * Each member only stores or returns its value.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

public class ViolationInfoVO {

    private ContentBean content;
    private Object msg;
    private boolean success;

    public ContentBean getContent() {
        return content;
    }

    public Object getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ContentBean {
        private String description;
        /**
         * fineAmount, id and proxyFee are ints, so an unset value reads as 0 and cannot be told
         * apart from a real zero; handled likewise defaults to false.
         */
        private int fineAmount;
        private String handleWay;
        private boolean handled;
        private int id;
        /**
         * The setter stores the given list reference and the getter returns it, so changes made
         * through either list show up in this object.
         */
        private List<String> images;
        private int proxyFee;

        public String getDescription() {
            return description;
        }

        public int getFineAmount() {
            return fineAmount;
        }

        public String getHandleWay() {
            return handleWay;
        }

        public int getId() {
            return id;
        }

        public List<String> getImages() {
            return images;
        }

        public int getProxyFee() {
            return proxyFee;
        }

        public boolean isHandled() {
            return handled;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFineAmount(int fineAmount) {
            this.fineAmount = fineAmount;
        }

        public void setHandleWay(String handleWay) {
            this.handleWay = handleWay;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setProxyFee(int proxyFee) {
            this.proxyFee = proxyFee;
        }
    }
}
