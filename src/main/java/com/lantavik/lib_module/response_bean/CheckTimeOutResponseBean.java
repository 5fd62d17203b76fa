/*
 * Wraps a reply whose data is a bare boolean exposed through isData(), with setters that overwrite
 * the public fields as given.
 */
package com.lantavik.lib_module.response_bean;

/**
 * data is a bare boolean: whether the task has timed out.
 */
public class CheckTimeOutResponseBean {

    /**
     * A primitive that starts as false, so an unset flag reads exactly like an explicit false.
     */
    public boolean data;
    public String message;
    public String status;

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
