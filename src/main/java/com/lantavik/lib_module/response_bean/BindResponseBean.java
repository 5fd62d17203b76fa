/*
 * Carries one server reply as three public fields, status, message and data, each paired with a
 * getter and setter that read or write the field directly, so the accessors and the fields can be
 * used interchangeably. The nested DataBean holds three independent token strings.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope for a WeChat or QQ login or bind; an empty token means not yet bound.
 */
public class BindResponseBean {

    /**
     * Null until set, so a caller reading data.token must check data for null before dereferencing
     * it.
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
         * All three tokens default to null, and each getter returns the stored string as is, with
         * no trimming or format check.
         */
        public String accessToken;
        public String refreshToken;
        public String token;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getToken() {
            return token;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
