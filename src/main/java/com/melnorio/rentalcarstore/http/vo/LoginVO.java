package com.melnorio.rentalcarstore.http.vo;

/**
 * What login returns: the token that the app stores and the user's name.
 */
public class LoginVO {

    private String msg;
    private boolean success;
    private ContentBean content;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private String token;
        private String name;

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }
    }
}
