/*
 * Wraps a reply in two layers: the outer data is a DataBeanX whose own data is a list of DataBean
 * items, each holding one tokenUrl string. Reaching a URL takes
 * getData().getData().get(i).getTokenUrl(), with a null check at every step.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding the signed play URLs of a video, one level down under data.data.
 */
public class GetTokenUrlResponseBean {

    /**
     * Null until set, and the list beneath it may itself be null or empty, so index 0 is not
     * guaranteed to exist.
     */
    public DataBeanX data;
    public String message;
    public String status;

    public DataBeanX getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBeanX {

        /**
         * getData() hands back this same list object, so changes made through it show up in the
         * bean.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            public String tokenUrl;

            public String getTokenUrl() {
                return tokenUrl;
            }

            public void setTokenUrl(String tokenUrl) {
                this.tokenUrl = tokenUrl;
            }
        }
    }
}
