package com.lantavik.lib_module.bean;

import java.util.List;

/**
 * The video search history, most recent first, kept as JSON in the preferences.
 */
public class HistorySearchBean {

    /**
     * Null when the stored JSON has no data field.
     */
    public List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
