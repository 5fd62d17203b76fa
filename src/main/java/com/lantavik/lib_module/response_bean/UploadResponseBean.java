/*
 * Maps a response whose data holds a single int id beside the top-level status and message.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope holding the id of an uploaded file; -1 means the upload failed.
 */
public class UploadResponseBean {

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
         * An int, not a boxed Integer, so a DataBean built without an id holds 0 rather than null.
         */
        public int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
