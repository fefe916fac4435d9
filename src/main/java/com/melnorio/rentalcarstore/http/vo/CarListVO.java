/*
 * The answer for a list of store cars, filled by Gson from the response fields of the same names.
 * success and msg report the outcome and content holds the cars. Each ContentBean also has a check
 * flag that only the app sets, through setCheck.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

/**
 * One page of store cars.
 */
public class CarListVO {

    private Object msg;
    private boolean success;
    /**
     * Null when the response has no content field.
     */
    private List<ContentBean> content;

    public Object getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {

        private int id;
        private String brandModel;
        private String licensePlate;
        /**
         * A whole number with no fraction; the unit is whatever the server sends.
         */
        private int normalPrice;
        private String storeCarSn;
        /**
         * Local only: whether the row is ticked as the order's current car.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public String getBrandModel() {
            return brandModel;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public int getNormalPrice() {
            return normalPrice;
        }

        public String getStoreCarSn() {
            return storeCarSn;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * The one setter here, so check is the only field the app changes after parsing.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
