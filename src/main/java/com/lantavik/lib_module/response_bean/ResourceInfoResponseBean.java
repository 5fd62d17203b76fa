/*
 * Holds one resource's details: status and message strings plus a DataBean with the resource's id,
 * paths, cover, chapter-section path name, lecturer and collect flag. Every member is a public
 * field with a plain getter and setter. Unlike the row in ResourceListElaborateBean, this DataBean
 * is not Parcelable and has no resourceName or videoTime.
 */
package com.lantavik.lib_module.response_bean;

public class ResourceInfoResponseBean {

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

        public int resourceId;
        public String resourcePath;
        /**
         * coverPath and coverUrl are separate strings, and nothing here derives one from the
         * other, so either may be set while the other is null.
         */
        public String coverPath;
        public String coverUrl;
        public String chapterSectionPathName;
        public String lecturer;
        /**
         * A boolean that starts false, so a reply that never sets it reads as not collected.
         */
        public boolean collect;

        public int getResourceId() {
            return resourceId;
        }

        public String getResourcePath() {
            return resourcePath;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getChapterSectionPathName() {
            return chapterSectionPathName;
        }

        public String getLecturer() {
            return lecturer;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
        }

        public void setCoverPath(String coverPath) {
            this.coverPath = coverPath;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setChapterSectionPathName(String chapterSectionPathName) {
            this.chapterSectionPathName = chapterSectionPathName;
        }

        public void setLecturer(String lecturer) {
            this.lecturer = lecturer;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }
}
