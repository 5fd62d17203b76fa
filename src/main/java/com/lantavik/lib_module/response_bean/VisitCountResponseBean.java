/*
 * Maps a response whose data is a plain int rather than an object, next to the top-level status
 * and message; a bean built without data holds 0.
 */
package com.lantavik.lib_module.response_bean;

/**
 * data is a bare int: the visit count of a resource.
 */
public class VisitCountResponseBean {

    public int data;
    public String message;
    public String status;

    public int getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
