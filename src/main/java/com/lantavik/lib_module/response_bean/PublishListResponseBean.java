/*
 * Wraps a reply in two layers: the outer data is a DataBeanX whose own data is a list of DataBean
 * entries, each holding an image address and a path string. Reading one entry takes
 * getData().getData().get(i), with null checks at each level.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding the home banners, one level down under data.data.
 */
public class PublishListResponseBean {

    /**
     * Null until set, and the inner list may be null or empty, so a size check is needed before
     * indexing.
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
         * getData() hands back this same list object, so changes through it are seen by the bean.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * imgUrl and path are independent strings defaulting to null; nothing here checks that
             * either is a well-formed address.
             */
            public String imgUrl;
            public String path;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getPath() {
                return path;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
