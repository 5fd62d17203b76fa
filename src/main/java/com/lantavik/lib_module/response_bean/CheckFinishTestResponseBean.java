/*
 * Holds a reply envelope whose data is a primitive boolean read through isData(), while each
 * setter simply overwrites its public field.
 */
package com.lantavik.lib_module.response_bean;

/**
 * data is a bare boolean: whether the test paper is finished.
 */
public class CheckFinishTestResponseBean {

    /**
     * Being a primitive, data defaults to false, so an unset value cannot be told apart from an
     * explicit false.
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
