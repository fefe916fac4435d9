package com.melnorio.rentalcarstore.http.vo;

/**
 * The plain answer of an action: success and the server's message, content unused.
 */
public class CommonVO {

    private String msg;
    private boolean success;
    private Object content;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getContent() {
        return content;
    }
}
