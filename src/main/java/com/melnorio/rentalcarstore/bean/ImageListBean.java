package com.melnorio.rentalcarstore.bean;

import java.util.List;

/**
 * The answer of an image upload: the URLs of the uploaded images.
 */
public class ImageListBean {

    private Object msg;
    private boolean success;
    private List<String> content;

    public List<String> getContent() {
        return content;
    }
}
