/*
 * Holds one reply of coin log rows: the outer data is a DataBean whose list carries ListBean
 * entries, each with two counts, a time stamp, a description and a type code. Every accessor reads
 * or writes its public field with no conversion, so row order is whatever the stored list holds.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of coin log entries.
 */
public class MyCoinListBean {

    /**
     * Null until set; a caller walking the rows must check both data and data.list before
     * iterating.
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
         * getList() returns this same list object rather than a copy, so adding or removing
         * entries through it changes the bean.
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
             * alterNumber and number are separate ints with no rule here tying one to the other,
             * and neither is checked for sign or range.
             */
            public int alterNumber;
            /**
             * A long, so values beyond the int range fit; this class does not fix its unit.
             */
            public long createTime;
            public String modeDesc;
            public int number;
            /**
             * Primitive int defaulting to 0, so a missing type reads the same as a type of 0.
             */
            public int type;

            public int getAlterNumber() {
                return alterNumber;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getModeDesc() {
                return modeDesc;
            }

            public int getNumber() {
                return number;
            }

            public int getType() {
                return type;
            }

            public void setAlterNumber(int alterNumber) {
                this.alterNumber = alterNumber;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setModeDesc(String modeDesc) {
                this.modeDesc = modeDesc;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
