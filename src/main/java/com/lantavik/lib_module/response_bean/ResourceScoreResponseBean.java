/*
 * Holds a resource's score reply: a status string and a DataBean with the resource id, the user's
 * own score and the average score. All are public int fields with plain accessors.
 */
package com.lantavik.lib_module.response_bean;

public class ResourceScoreResponseBean {

    public DataBean data;
    public String status;

    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBean {

        public int resourceId;
        public int userScore;
        /**
         * Stored as an int, so this bean cannot hold a fractional average, and nothing here
         * computes it from userScore.
         */
        public int averageScore;

        public int getAverageScore() {
            return averageScore;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getUserScore() {
            return userScore;
        }

        public void setAverageScore(int averageScore) {
            this.averageScore = averageScore;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setUserScore(int userScore) {
            this.userScore = userScore;
        }
    }
}
