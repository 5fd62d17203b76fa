/*
 * Maps a response whose list of textbooks sits two levels deep: the top-level data is a DataBeanX,
 * and its own data field holds the list, so callers read getData().getData(). Each list entry
 * carries an int id, a name and an int grade.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding the textbooks, one level down under data.data.
 */
public class TextbookOneLevelResponseBean {

    public DataBeanX data;
    public String message;
    public String status;

    public DataBeanX getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBeanX {

        /**
         * Returned as stored, not copied, so edits made through getData change this object.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            public int id;
            public String name;
            /**
             * grade is an int, so an entry built without it holds 0.
             */
            public int grade;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getGrade() {
                return grade;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }
        }
    }
}
