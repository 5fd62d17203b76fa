/*
 * Holds a reply whose data is a single int rather than a nested object, beside a status string.
 */
package com.lantavik.lib_module.response_bean;

public class ResourceViewResponseBean {

    public int data;
    public String status;

    public int getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
