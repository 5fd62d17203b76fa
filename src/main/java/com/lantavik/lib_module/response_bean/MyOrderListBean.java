/*
 * Holds one reply of order rows: the outer data is a DataBean whose list carries ListBean entries,
 * each describing a purchase with its goods, amount, status, time and payment type name. The
 * accessors only read or write their public fields, so no value is parsed or validated here.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of orders.
 */
public class MyOrderListBean {

    /**
     * Null until set; callers must check data and then data.list before looping over orders.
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
         * getList() returns the stored list itself, so edits through the returned reference change
         * the bean.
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
             * Primitive int that reads 0 when unset, so a missing value cannot be told apart from
             * an explicit 0.
             */
            public int goodsColumn;
            public String goodsName;
            /**
             * Held as a String, not a number; a caller that sums or compares amounts must parse
             * each one first.
             */
            public String payAmount;
            /**
             * A free String with no fixed set of values enforced here, so comparisons are exact
             * string matches left to the caller.
             */
            public String payStatus;
            /**
             * A long that defaults to 0; this class does not fix its unit.
             */
            public long payTime;
            public String payTypeName;

            public int getGoodsColumn() {
                return goodsColumn;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getPayAmount() {
                return payAmount;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public long getPayTime() {
                return payTime;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public void setGoodsColumn(int goodsColumn) {
                this.goodsColumn = goodsColumn;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setPayAmount(String payAmount) {
                this.payAmount = payAmount;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public void setPayTime(long payTime) {
                this.payTime = payTime;
            }

            public void setPayTypeName(String payTypeName) {
                this.payTypeName = payTypeName;
            }
        }
    }
}
