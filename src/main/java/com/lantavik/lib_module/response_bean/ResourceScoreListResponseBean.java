/*
 * Holds one page of ratings: the outer data is a DataBean whose list carries ListBean rows, each
 * with a creation time, an int headPath, an int score and a user name. Each accessor reads or
 * writes its public field with no range or format check.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of user ratings of a resource.
 */
public class ResourceScoreListResponseBean {

    /**
     * Null until set, so both data and data.list need null checks before the ratings are read.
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
             * A long that defaults to 0; its unit is not fixed by this class.
             */
            public long createTime;
            /**
             * Declared as an int, not a String, and reads 0 when unset.
             */
            public int headPath;
            /**
             * No bounds are enforced, so any int is accepted; an unset score reads 0.
             */
            public int score;
            public String userName;

            public long getCreateTime() {
                return createTime;
            }

            public int getHeadPath() {
                return headPath;
            }

            public int getScore() {
                return score;
            }

            public String getUserName() {
                return userName;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setHeadPath(int headPath) {
                this.headPath = headPath;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
