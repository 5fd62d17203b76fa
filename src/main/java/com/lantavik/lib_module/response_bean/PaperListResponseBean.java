/*
 * Holds one reply of collected papers: the outer data is a DataBean whose list carries ListBean
 * rows, each with three int ids, a creation time and a resource name. Every accessor reads or
 * writes its public field with no conversion or check.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of collected papers.
 */
public class PaperListResponseBean {

    /**
     * Null until set; a caller reading rows must check both data and data.list.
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
         * getList() returns this same list object, not a copy, so edits through it change the
         * bean.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * answerId, paperId and resId are separate primitive ints that each default to 0, so a
             * missing id reads as 0.
             */
            public int answerId;
            /**
             * A long that defaults to 0; its unit is not fixed by this class.
             */
            public long createTime;
            public int paperId;
            public int resId;
            /**
             * Defaults to null and is stored without trimming or length checks.
             */
            public String resourceName;

            public int getAnswerId() {
                return answerId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getPaperId() {
                return paperId;
            }

            public int getResId() {
                return resId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public void setAnswerId(int answerId) {
                this.answerId = answerId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setPaperId(int paperId) {
                this.paperId = paperId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }
        }
    }
}
