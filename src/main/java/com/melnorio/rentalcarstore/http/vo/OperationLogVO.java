/*
 * Holds a list of operation log entries in an envelope with msg and a success flag. Unlike the
 * single-object envelopes, content here is a List of ContentBean, and each entry has its own text,
 * an operator name and a date string.
 */
package com.melnorio.rentalcarstore.http.vo;

import java.util.List;

public class OperationLogVO {

    private Object msg;
    private boolean success;
    /**
     * Null when never set, and the getter returns this same list object, so edits made through it
     * change this bean.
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

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * The entry's own text field, separate from the outer content list despite the shared
         * name.
         */
        private String content;
        private String operatorName;
        /**
         * Kept as a string, so entries can only be sorted or compared by date after parsing.
         */
        private String operateDate;

        public String getContent() {
            return content;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getOperateDate() {
            return operateDate;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }
    }
}
