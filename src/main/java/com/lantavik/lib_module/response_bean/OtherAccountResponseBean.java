/*
 * Holds one reply describing the WeChat and QQ links: a DataBean with a bind flag and a nickname
 * string for each, read or written straight through plain accessors.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope holding the WeChat and QQ binding state; bound is "YES".
 */
public class OtherAccountResponseBean {

    /**
     * Null until set, so callers must check data before reading either bind flag.
     */
    public DataBean data;
    public String message;
    public String status;

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        /**
         * The flags are Strings, so the test is a string comparison; "YES".equals(flag) handles a
         * null flag, while flag.equals("YES") throws a NullPointerException when the flag is
         * unset.
         */
        public String isQqBind;
        public String isWxBind;
        /**
         * Nicknames default to null, and nothing here ties a nickname to its bind flag being set.
         */
        public String qqNickName;
        public String wxNickName;

        public String getIsQqBind() {
            return isQqBind;
        }

        public String getIsWxBind() {
            return isWxBind;
        }

        public String getQqNickName() {
            return qqNickName;
        }

        public String getWxNickName() {
            return wxNickName;
        }

        public void setIsQqBind(String isQqBind) {
            this.isQqBind = isQqBind;
        }

        public void setIsWxBind(String isWxBind) {
            this.isWxBind = isWxBind;
        }

        public void setQqNickName(String qqNickName) {
            this.qqNickName = qqNickName;
        }

        public void setWxNickName(String wxNickName) {
            this.wxNickName = wxNickName;
        }
    }
}
