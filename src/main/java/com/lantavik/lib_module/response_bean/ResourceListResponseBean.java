/*
 * Holds one page of resource results: the outer data is a DataBean whose list carries ListBean
 * rows, each with a chapter path name, a cover address, a lecturer name and an int resource id.
 * The accessors only read or write their public fields, so no row is filtered or reordered here.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of resource search results.
 */
public class ResourceListResponseBean {

    /**
     * Null until set; callers must check data and then data.list before iterating the results.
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
         * getList() returns the stored list itself, so adding or removing rows through it changes
         * the bean.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Stored as one String; splitting it into chapter and section parts is left to the
             * caller.
             */
            public String chapterSectionPathName;
            /**
             * coverUrl and lecturer default to null and are kept exactly as given.
             */
            public String coverUrl;
            public String lecturer;
            /**
             * Primitive int defaulting to 0, so a row without an id reads as id 0.
             */
            public int resourceId;

            public String getChapterSectionPathName() {
                return chapterSectionPathName;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getLecturer() {
                return lecturer;
            }

            public int getResourceId() {
                return resourceId;
            }

            public void setChapterSectionPathName(String chapterSectionPathName) {
                this.chapterSectionPathName = chapterSectionPathName;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setLecturer(String lecturer) {
                this.lecturer = lecturer;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }
        }
    }
}
