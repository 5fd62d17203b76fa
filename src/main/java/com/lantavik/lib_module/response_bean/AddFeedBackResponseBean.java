/*
 * Plain holder of a feedback submission's status, message and untyped data, with a getter and a
 * setter for each. The fields are public, so the accessors are optional.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope for a submitted feedback; data is not read.
 */
public class AddFeedBackResponseBean {

    public Object data;
    public String message;
    public String status;

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
