/*
 * Plain data holder for a response envelope with a success flag, a message string and one nested
 * content record of card, licence, contact and registration details. Each member only stores or
 * returns its value, with no parsing, checks or defaults, so a null content or msg is passed
 * through unchanged. The nested ContentBean is static, so it can be created without an outer
 * instance.
 */
package com.melnorio.rentalcarstore.http.vo;

public class OrderUserInfoVO {

    private ContentBean content;
    private String msg;
    private boolean success;

    public ContentBean getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class ContentBean {
        private String cardNo;
        private String faceCardImg;
        /**
         * id is the only primitive here, so when nothing sets it the value stays 0, while every
         * other field stays null.
         */
        private int id;
        private String licenceImg;
        private String licenceNo;
        private String mobile;
        private String name;
        /**
         * registerDate is kept as raw text; nothing here parses it or checks its format.
         */
        private String registerDate;

        public String getCardNo() {
            return cardNo;
        }

        public String getFaceCardImg() {
            return faceCardImg;
        }

        public int getId() {
            return id;
        }

        public String getLicenceImg() {
            return licenceImg;
        }

        public String getLicenceNo() {
            return licenceNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setFaceCardImg(String faceCardImg) {
            this.faceCardImg = faceCardImg;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLicenceImg(String licenceImg) {
            this.licenceImg = licenceImg;
        }

        public void setLicenceNo(String licenceNo) {
            this.licenceNo = licenceNo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }
    }
}
