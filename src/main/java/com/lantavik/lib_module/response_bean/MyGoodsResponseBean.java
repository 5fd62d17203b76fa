/*
 * Holds a reply with status and message strings plus a DataBean that carries two separate records,
 * an ActivityGoodsBean and a ThousandGoodsBean. The two records share buyTime, columnName and
 * title but otherwise hold different fields. Neither refers to the other, so either can be set
 * while the other stays null. All members are public fields with plain accessors, and no method
 * computes, parses or validates anything.
 */
package com.lantavik.lib_module.response_bean;

public class MyGoodsResponseBean {

    /**
     * Starts as null until set, as do both records inside it, so each level needs its own null
     * check before use.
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

        public ActivityGoodsBean activityGoods;
        public ThousandGoodsBean thousandGoods;

        public ActivityGoodsBean getActivityGoods() {
            return activityGoods;
        }

        public ThousandGoodsBean getThousandGoods() {
            return thousandGoods;
        }

        public void setActivityGoods(ActivityGoodsBean activityGoods) {
            this.activityGoods = activityGoods;
        }

        public void setThousandGoods(ThousandGoodsBean thousandGoods) {
            this.thousandGoods = thousandGoods;
        }

        public static class ActivityGoodsBean {

            /**
             * A long, while the ids and counts are ints; this class states no unit for the time
             * and does not convert it.
             */
            public long buyTime;
            public String columnName;
            /**
             * goodsId and id are two separate ints, and nothing here links one to the other.
             */
            public int goodsId;
            public int id;
            public String title;
            /**
             * totalNumber and usableNumber are stored independently; no setter keeps usableNumber
             * at or below totalNumber.
             */
            public int totalNumber;
            public int usableNumber;

            public long getBuyTime() {
                return buyTime;
            }

            public String getColumnName() {
                return columnName;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getTotalNumber() {
                return totalNumber;
            }

            public int getUsableNumber() {
                return usableNumber;
            }

            public void setBuyTime(long buyTime) {
                this.buyTime = buyTime;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotalNumber(int totalNumber) {
                this.totalNumber = totalNumber;
            }

            public void setUsableNumber(int usableNumber) {
                this.usableNumber = usableNumber;
            }
        }

        public static class ThousandGoodsBean {

            public long buyTime;
            public String columnName;
            /**
             * Another long beside buyTime; no code here orders the two or checks that endTime
             * comes later.
             */
            public long endTime;
            public int goodsType;
            /**
             * Kept as a raw string that this bean never parses, so whatever structure it holds is
             * left to the code that reads it.
             */
            public String jsonInfo;
            public String title;

            public long getBuyTime() {
                return buyTime;
            }

            public String getColumnName() {
                return columnName;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public String getJsonInfo() {
                return jsonInfo;
            }

            public String getTitle() {
                return title;
            }

            public void setBuyTime(long buyTime) {
                this.buyTime = buyTime;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public void setJsonInfo(String jsonInfo) {
                this.jsonInfo = jsonInfo;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
