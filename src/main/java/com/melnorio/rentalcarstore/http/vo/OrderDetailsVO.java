/*
 * Holds one rental order in the content, msg and success envelope. ContentBean gathers identity,
 * customer, car, date, fee, deposit and payment fields, plus a nested CarPeccancyBean and two
 * ReturnedInfoVO lists named options and costs. Every accessor only stores or returns its field:
 * no amount is computed from another, no date is parsed and no list is copied. Unset fields keep
 * Java defaults (null, 0 or false), so callers must null-check content, carPeccancy, options and
 * costs before reading them.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

public class OrderDetailsVO {

    /**
     * Null until setContent is called, so readers must check it before use.
     */
    private ContentBean content;
    /**
     * Object-typed, so check its runtime type before casting.
     */
    private Object msg;
    /**
     * Defaults to false when never set.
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

        private int id;
        /**
         * A string identifier kept alongside the numeric id; the two are set independently, and
         * nothing checks that they refer to the same order.
         */
        private String sn;
        private String username;
        private String mobile;
        /**
         * An int, whereas allocatedCarModelId further down is a String, so comparing the two needs
         * a conversion; a 0 here cannot be told apart from unset.
         */
        private int carModelId;
        private String carSn;
        private String licensePlate;
        /**
         * startDate, endDate and the other date fields are unparsed strings, so ordering or day
         * arithmetic requires parsing first.
         */
        private String startDate;
        private String endDate;
        /**
         * Set independently of endDate, and nothing here compares the two or flags a late return.
         */
        private String realEndDate;
        /**
         * Fee and amount fields are ints, so they cannot hold fractions, and none is derived from
         * another. With dailyRent 200 and rentDays 3, this class does not produce a rentFee of
         * 600; rentFee is whatever setRentFee last stored.
         */
        private int dailyRent;
        private int carDeposit;
        private int rentFee;
        /**
         * A free-form string kept apart from the numeric payment fields, and nothing ties it to
         * actualPay, needPay or prepaid.
         */
        private String payStatus;
        private int actualPay;
        private int needPay;
        private String prepaidDate;
        /**
         * statusCode and statusText are set separately, and nothing keeps the text in step with
         * the code.
         */
        private String statusCode;
        private String statusText;
        /**
         * depositReduct, thawedAmount and peccancyThawed are stored exactly as given, and no
         * balance of carDeposit minus these amounts is computed here.
         */
        private int depositReduct;
        private int thawedAmount;
        private int peccancyThawed;
        private int userId;
        /**
         * Null when unset, whereas carModelId defaults to 0, so the two fields signal absence
         * differently.
         */
        private String allocatedCarModelId;
        /**
         * getCarPeccancy returns null unchanged when this field was never set, so callers must
         * check it before reading any nested field.
         */
        private CarPeccancyBean carPeccancy;        //违章信息
        private String settleNote;
        private String note;
        private String takeCarAddr;                 //取车地点
        /**
         * Stored rather than derived from startDate and endDate, so the three can disagree if they
         * are filled inconsistently.
         */
        private int rentDays;
        private String brandModel;
        private String carModelImage;
        private String carConfig;
        /**
         * Held apart from actualPay and needPay, and no code here checks that these amounts add up
         * to any total.
         */
        private int prepaid;                        //已支付金额
        /**
         * prepaidTypeCode and prepaidTypeText are separate fields, and this class holds no mapping
         * between them.
         */
        private String prepaidTypeCode;
        private String prepaidTypeText;
        private String carDeliverDate;
        private String thawDate;
        private String peccancyThawDate;
        private String peccancyPayDate;
        private String sendCarAddr;                 //送车地点
        private String createDate;
        /**
         * A plain int that nothing here applies to rentFee or any other amount; 0 also means
         * unset.
         */
        private int discount;
        /**
         * options and costs both hold ReturnedInfoVO elements. Their getters return the stored
         * list object itself, so edits made through them change this bean, and either list may be
         * null.
         */
        private List<ReturnedInfoVO> options;
        private List<ReturnedInfoVO> costs;
        /**
         * Kept separate from carDeposit; nothing combines the two into a single deposit figure.
         */
        private int peccancyDeposit;

        public int getActualPay() {
            return actualPay;
        }

        public String getAllocatedCarModelId() {
            return allocatedCarModelId;
        }

        public String getBrandModel() {
            return brandModel;
        }

        public String getCarConfig() {
            return carConfig;
        }

        public String getCarDeliverDate() {
            return carDeliverDate;
        }

        public int getCarDeposit() {
            return carDeposit;
        }

        public int getCarModelId() {
            return carModelId;
        }

        public String getCarModelImage() {
            return carModelImage;
        }

        public CarPeccancyBean getCarPeccancy() {
            return carPeccancy;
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

        public int getDepositReduct() {
            return depositReduct;
        }

        public int getDiscount() {
            return discount;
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

        public String getMobile() {
            return mobile;
        }

        public int getNeedPay() {
            return needPay;
        }

        public String getNote() {
            return note;
        }

        public List<ReturnedInfoVO> getOptions() {
            return options;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public int getPeccancyDeposit() {
            return peccancyDeposit;
        }

        public String getPeccancyPayDate() {
            return peccancyPayDate;
        }

        public String getPeccancyThawDate() {
            return peccancyThawDate;
        }

        public int getPeccancyThawed() {
            return peccancyThawed;
        }

        public int getPrepaid() {
            return prepaid;
        }

        public String getPrepaidDate() {
            return prepaidDate;
        }

        public String getPrepaidTypeCode() {
            return prepaidTypeCode;
        }

        public String getPrepaidTypeText() {
            return prepaidTypeText;
        }

        public String getRealEndDate() {
            return realEndDate;
        }

        public int getRentDays() {
            return rentDays;
        }

        public int getRentFee() {
            return rentFee;
        }

        public String getSendCarAddr() {
            return sendCarAddr;
        }

        public String getSettleNote() {
            return settleNote;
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

        public String getTakeCarAddr() {
            return takeCarAddr;
        }

        public String getThawDate() {
            return thawDate;
        }

        public int getThawedAmount() {
            return thawedAmount;
        }

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public void setActualPay(int actualPay) {
            this.actualPay = actualPay;
        }

        public void setAllocatedCarModelId(String allocatedCarModelId) {
            this.allocatedCarModelId = allocatedCarModelId;
        }

        public void setBrandModel(String brandModel) {
            this.brandModel = brandModel;
        }

        public void setCarConfig(String carConfig) {
            this.carConfig = carConfig;
        }

        public void setCarDeliverDate(String carDeliverDate) {
            this.carDeliverDate = carDeliverDate;
        }

        public void setCarDeposit(int carDeposit) {
            this.carDeposit = carDeposit;
        }

        public void setCarModelId(int carModelId) {
            this.carModelId = carModelId;
        }

        public void setCarModelImage(String carModelImage) {
            this.carModelImage = carModelImage;
        }

        public void setCarPeccancy(CarPeccancyBean carPeccancy) {
            this.carPeccancy = carPeccancy;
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

        public void setDepositReduct(int depositReduct) {
            this.depositReduct = depositReduct;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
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

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNeedPay(int needPay) {
            this.needPay = needPay;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOptions(List<ReturnedInfoVO> options) {
            this.options = options;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPeccancyDeposit(int peccancyDeposit) {
            this.peccancyDeposit = peccancyDeposit;
        }

        public void setPeccancyPayDate(String peccancyPayDate) {
            this.peccancyPayDate = peccancyPayDate;
        }

        public void setPeccancyThawDate(String peccancyThawDate) {
            this.peccancyThawDate = peccancyThawDate;
        }

        public void setPeccancyThawed(int peccancyThawed) {
            this.peccancyThawed = peccancyThawed;
        }

        public void setPrepaid(int prepaid) {
            this.prepaid = prepaid;
        }

        public void setPrepaidDate(String prepaidDate) {
            this.prepaidDate = prepaidDate;
        }

        public void setPrepaidTypeCode(String prepaidTypeCode) {
            this.prepaidTypeCode = prepaidTypeCode;
        }

        public void setPrepaidTypeText(String prepaidTypeText) {
            this.prepaidTypeText = prepaidTypeText;
        }

        public void setRealEndDate(String realEndDate) {
            this.realEndDate = realEndDate;
        }

        public void setRentDays(int rentDays) {
            this.rentDays = rentDays;
        }

        public void setRentFee(int rentFee) {
            this.rentFee = rentFee;
        }

        public void setSendCarAddr(String sendCarAddr) {
            this.sendCarAddr = sendCarAddr;
        }

        public void setSettleNote(String settleNote) {
            this.settleNote = settleNote;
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

        public void setTakeCarAddr(String takeCarAddr) {
            this.takeCarAddr = takeCarAddr;
        }

        public void setThawDate(String thawDate) {
            this.thawDate = thawDate;
        }

        public void setThawedAmount(int thawedAmount) {
            this.thawedAmount = thawedAmount;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Static nested, so it can be built on its own. Since carPeccancy is a single field, an
         * order can carry at most one such record.
         */
        public static class CarPeccancyBean {
            private String description;     //违章描述
            private String handleWay;       //处理方式
            /**
             * Defaults to false, so a bean whose flag was never set reads as unhandled.
             */
            private boolean handled;
            /**
             * proxyFee and fineAmount are separate ints, and nothing sums them into a total owed.
             */
            private int proxyFee;           //代办费
            private int fineAmount;         //罚款
            /**
             * A list of plain strings that is stored and returned by reference; it is null, not
             * empty, when unset.
             */
            private List<String> images;    //图片

            public String getDescription() {
                return description;
            }

            public int getFineAmount() {
                return fineAmount;
            }

            public String getHandleWay() {
                return handleWay;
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

            public void setImages(List<String> images) {
                this.images = images;
            }

            public void setProxyFee(int proxyFee) {
                this.proxyFee = proxyFee;
            }
        }
    }
}
