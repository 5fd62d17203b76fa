/*
 * Holds the reply for one test paper: a DataBean with an answer id, a paper id and an int
 * progress, each read or written directly through its accessor.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope holding the progress of one test paper.
 */
public class ScholasticTestPaperInfoResponseBean {

    /**
     * Null until set, so callers must check data before reading progress or either id.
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
         * Both ids are primitive ints that default to 0, so a missing id reads as 0.
         */
        public int answerId;
        public int paperId;
        /**
         * Nothing bounds this value, so any int is accepted; an unset progress reads 0.
         */
        public int progress;

        public int getAnswerId() {
            return answerId;
        }

        public int getPaperId() {
            return paperId;
        }

        public int getProgress() {
            return progress;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }
}
