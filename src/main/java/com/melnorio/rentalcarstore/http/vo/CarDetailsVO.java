/*
 * Holds one car's record inside an envelope made of content, msg and a success flag. The outer
 * object owns a ContentBean, which in turn owns two lists of nested beans: CarImagesBean entries
 * and ConfigsBean entries. Every member only stores or returns a field, with no validation,
 * conversion or copying. Fields that are never set keep Java defaults: null for strings, lists and
 * nested beans, 0 for ints and false for success. A reader must therefore check content and both
 * lists before using them.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

public class CarDetailsVO {

    /**
     * Null until setContent is called, because nothing here creates a default instance, so callers
     * must check it before reading any car field.
     */
    private ContentBean content;
    /**
     * Typed as Object, so it can hold a string, a number, a map or null, and callers must check
     * its runtime type before casting.
     */
    private Object msg;
    /**
     * Defaults to false, so an instance built without a call to setSuccess reads as a failure.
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

    /**
     * Static nested, so it can be created and filled without an enclosing CarDetailsVO instance.
     */
    public static class ContentBean {

        private int id;
        private String carType;
        private String configLevel;
        private int storeId;
        /**
         * A plain int, so a stored 0 cannot be told apart from a year that was never set.
         */
        private int carYear;
        private String image;
        /**
         * Kept as an unparsed string; nothing here checks its format, so any ordering or date
         * arithmetic must parse it first, as with createDate and modifyDate.
         */
        private String buyDate;
        private String vin;
        private String engineSn;
        private String color;
        private String insuranceName;
        /**
         * Whole units only, since an int cannot carry a fraction, and 0 also stands for unset.
         */
        private int insuranceValue;
        /**
         * carStatus and onlineStatus are free-form strings, and nothing here restricts them to a
         * fixed set of values or keeps the two in step.
         */
        private String carStatus;
        private String onlineStatus;
        private String licensePlate;
        private String brandModel;
        private String createDate;
        private String modifyDate;
        /**
         * getCarImages hands back this same list object, so changes made through it show up in
         * this bean, and setCarImages keeps the caller's list reference rather than a copy.
         */
        private List<CarImagesBean> carImages;
        /**
         * Shares the same reference behaviour as carImages, and it is null rather than empty when
         * never set.
         */
        private List<ConfigsBean> configs;
        private String storeCarSn;

        public String getBrandModel() {
            return brandModel;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public List<CarImagesBean> getCarImages() {
            return carImages;
        }

        public String getCarStatus() {
            return carStatus;
        }

        public String getCarType() {
            return carType;
        }

        public int getCarYear() {
            return carYear;
        }

        public String getColor() {
            return color;
        }

        public String getConfigLevel() {
            return configLevel;
        }

        public List<ConfigsBean> getConfigs() {
            return configs;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getEngineSn() {
            return engineSn;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getInsuranceName() {
            return insuranceName;
        }

        public int getInsuranceValue() {
            return insuranceValue;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getModifyDate() {
            return modifyDate;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public String getStoreCarSn() {
            return storeCarSn;
        }

        public int getStoreId() {
            return storeId;
        }

        public String getVin() {
            return vin;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public void setBuyDate(String buyDate) {
            this.buyDate = buyDate;
        }

        public void setCarImages(List<CarImagesBean> carImages) {
            this.carImages = carImages;
        }

        public void setCarStatus(String carStatus) {
            this.carStatus = carStatus;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public void setCarYear(int carYear) {
            this.carYear = carYear;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setConfigLevel(String configLevel) {
            this.configLevel = configLevel;
        }

        public void setConfigs(List<ConfigsBean> configs) {
            this.configs = configs;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setEngineSn(String engineSn) {
            this.engineSn = engineSn;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public void setInsuranceValue(int insuranceValue) {
            this.insuranceValue = insuranceValue;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public void setModifyDate(String modifyDate) {
            this.modifyDate = modifyDate;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setStoreCarSn(String storeCarSn) {
            this.storeCarSn = storeCarSn;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Pairs an image URL with a type label, and nothing links these entries to the parent's
         * single image field.
         */
        public static class CarImagesBean {

            private String imageType;
            private String url;

            public String getImageType() {
                return imageType;
            }

            public String getUrl() {
                return url;
            }

            public void setImageType(String imageType) {
                this.imageType = imageType;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One configuration entry whose type name and value are both plain strings, so a numeric
         * value must be parsed by the reader.
         */
        public static class ConfigsBean {

            /**
             * Defaults to 0 when unset, and this id is independent of the enclosing ContentBean's
             * own id field.
             */
            private int id;
            private String configValue;
            private String configTypeName;

            public String getConfigTypeName() {
                return configTypeName;
            }

            public String getConfigValue() {
                return configValue;
            }

            public int getId() {
                return id;
            }

            public void setConfigTypeName(String configTypeName) {
                this.configTypeName = configTypeName;
            }

            public void setConfigValue(String configValue) {
                this.configValue = configValue;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
