/*
 * Holds a release reply: status and message strings plus a nested DataBean with a description, a
 * file path, the int isComple and a version string. Each accessor reads or writes its public field
 * with no conversion.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope describing the latest app release.
 */
public class CheckReleaseResponseBean {

    /**
     * Null until set, so getData() may return null and callers must check it before reading any
     * release field.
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

        public String description;
        public String filePath;
        /**
         * Primitive int that defaults to 0; the class places no limit on its values, so any
         * interpretation is left to the caller.
         */
        public int isComple;
        /**
         * Kept as a String, so nothing here parses or compares versions; any ordering between two
         * versions must be computed by the caller.
         */
        public String versionNo;

        public String getDescription() {
            return description;
        }

        public String getFilePath() {
            return filePath;
        }

        public int getIsComple() {
            return isComple;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setIsComple(int isComple) {
            this.isComple = isComple;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }
    }
}
