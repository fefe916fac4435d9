/*
 * Holds the data behind a home view inside the same content, msg and success envelope. ContentBean
 * carries an asset string, a storeCar string, a list of SlidersBean entries and one OrderBean of
 * per-status counts. Each accessor only reads or writes its own field. Unset fields stay null or
 * 0, so a consumer has to null-check order and sliders separately, since either can be absent
 * while the other is present.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

public class HomeVO {

    /**
     * Null until setContent is called, because nothing here creates a default instance.
     */
    private ContentBean content;
    /**
     * Object-typed, so its runtime type must be checked before casting.
     */
    private Object msg;
    /**
     * Defaults to false, so an instance that is never set reads as a failure.
     */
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

        /**
         * asset and storeCar are kept as strings, and nothing here parses or validates them.
         */
        private String asset;
        private OrderBean order;
        /**
         * Kept in whatever order the list holds; SlidersBean.order is a separate int that this
         * code never uses for sorting, so callers who want that order must sort the list
         * themselves.
         */
        private List<SlidersBean> sliders;
        private String storeCar;

        public String getAsset() {
            return asset;
        }

        public OrderBean getOrder() {
            return order;
        }

        public List<SlidersBean> getSliders() {
            return sliders;
        }

        public String getStoreCar() {
            return storeCar;
        }

        public void setAsset(String asset) {
            this.asset = asset;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public void setSliders(List<SlidersBean> sliders) {
            this.sliders = sliders;
        }

        public void setStoreCar(String storeCar) {
            this.storeCar = storeCar;
        }

        public static class SlidersBean {

            private String imageUrl;
            private String name;
            private int id;
            /**
             * Shares its name with ContentBean's order field but is an unrelated int; it defaults
             * to 0, so entries whose order was never set all tie at 0 if sorted on it.
             */
            private int order;
            private String intro;
            private String target;
            private String action;
            /**
             * Raw text that is never parsed here, so a consumer must decode it and handle
             * malformed content itself.
             */
            private String paramsJson;

            public String getAction() {
                return action;
            }

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getIntro() {
                return intro;
            }

            public String getName() {
                return name;
            }

            public int getOrder() {
                return order;
            }

            public String getParamsJson() {
                return paramsJson;
            }

            public String getTarget() {
                return target;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public void setParamsJson(String paramsJson) {
                this.paramsJson = paramsJson;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }

        /**
         * Six independent counters. No total is derived and nothing keeps them consistent, so for
         * example created 2 and renting 1 never produce a sum of 3 anywhere here.
         */
        public static class OrderBean {

            private int canceled;
            private int completed;
            private int created;
            private int renting;
            private int reserved;
            private int returned;

            public int getCanceled() {
                return canceled;
            }

            public int getCompleted() {
                return completed;
            }

            public int getCreated() {
                return created;
            }

            public int getRenting() {
                return renting;
            }

            public int getReserved() {
                return reserved;
            }

            public int getReturned() {
                return returned;
            }

            public void setCanceled(int canceled) {
                this.canceled = canceled;
            }

            public void setCompleted(int completed) {
                this.completed = completed;
            }

            public void setCreated(int created) {
                this.created = created;
            }

            public void setRenting(int renting) {
                this.renting = renting;
            }

            public void setReserved(int reserved) {
                this.reserved = reserved;
            }

            public void setReturned(int returned) {
                this.returned = returned;
            }
        }
    }
}
