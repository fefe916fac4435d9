/*
 * Holds one page of order summaries together with the paging metadata that came with it. The outer
 * class keeps page position and size fields beside a List of ContentBean rows. Each row is a
 * reduced order with identity, member, car, date, amount and status fields, plus a costs list of
 * ReturnedInfoVO. No accessor computes anything: page flags, counts and row fields are stored
 * exactly as set, so they stay consistent only if whoever fills them sets them consistently.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

public class OrderListVO {

    /**
     * first and last are stored flags, not derived from number and totalPages, so setting number 2
     * with totalPages 3 does not make last true.
     */
    private boolean last;
    /**
     * totalPages is not computed from totalElements and size. With totalElements 25 and size 10,
     * the caller must set totalPages to 3 itself, and numberOfElements to 5 on the final page.
     */
    private int totalElements;
    private int totalPages;
    /**
     * Page index exactly as stored; nothing here fixes whether counting starts at 0 or 1, and 0 is
     * also the unset default.
     */
    private int number;
    private boolean first;
    private int size;
    /**
     * Object-typed, so it can hold any sort description or null, and its runtime type must be
     * checked before casting.
     */
    private Object sort;
    private int numberOfElements;
    /**
     * The getter returns this same list object; it is null when never set, so check it before
     * iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public int getSize() {
        return size;
    }

    public Object getSort() {
        return sort;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setNumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Static nested row type; a new instance has every string and list null and every int 0.
     */
    public static class ContentBean {

        private int id;
        private String sn;
        private String memberName;                      //租车人姓名
        private String licensePlate;                    //车牌号
        private String startDate;                       //开始日期
        private int dailyRent;
        /**
         * Kept separate from needPay and dailyRent, and nothing here computes one from another.
         */
        private int amount;                             //实际支付租金
        private int needPay;                            //需支付金额
        /**
         * Set independently of statusText, so the code and its text can disagree.
         */
        private String statusCode;                      //订单状态
        private String statusText;                      //订单状态文字
        /**
         * An int, whereas allocatedCarModelId on the next line is a String, so comparing the two
         * needs a conversion.
         */
        private int carModelId;                                   //车辆ID
        private String allocatedCarModelId;
        private String memberTelephone;
        /**
         * An unparsed string, like startDate; the row stores no rental length, so one would have
         * to be derived by parsing both dates.
         */
        private String endDate;
        private String brandModel;
        private String carModelImage;
        private String carConfig;
        private String carSn;
        /**
         * Stored and returned by reference, and null rather than empty when never set.
         */
        private List<ReturnedInfoVO> costs;
        /**
         * Kept as a string, so rows can only be ordered by creation time after parsing.
         */
        private String createDate;

        public String getAllocatedCarModelId() {
            return allocatedCarModelId;
        }

        public int getAmount() {
            return amount;
        }

        public String getBrandModel() {
            return brandModel;
        }

        public String getCarConfig() {
            return carConfig;
        }

        public int getCarModelId() {
            return carModelId;
        }

        public String getCarModelImage() {
            return carModelImage;
        }

        public String getCarSn() {
            return carSn;
        }

        public List<ReturnedInfoVO> getCosts() {
            return costs;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getDailyRent() {
            return dailyRent;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getId() {
            return id;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberTelephone() {
            return memberTelephone;
        }

        public int getNeedPay() {
            return needPay;
        }

        public String getSn() {
            return sn;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setAllocatedCarModelId(String allocatedCarModelId) {
            this.allocatedCarModelId = allocatedCarModelId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public void setCarConfig(String carConfig) {
            this.carConfig = carConfig;
        }

        public void setCarModelId(int carModelId) {
            this.carModelId = carModelId;
        }

        public void setCarModelImage(String carModelImage) {
            this.carModelImage = carModelImage;
        }

        public void setCarSn(String carSn) {
            this.carSn = carSn;
        }

        public void setCosts(List<ReturnedInfoVO> costs) {
            this.costs = costs;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDailyRent(int dailyRent) {
            this.dailyRent = dailyRent;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberTelephone(String memberTelephone) {
            this.memberTelephone = memberTelephone;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }
    }
}
