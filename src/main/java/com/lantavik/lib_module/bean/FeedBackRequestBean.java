/*
 * A data holder with public fields and matching getters and setters. It holds the content text, an
 * image id string, and two int fields that start at 1 and 3 unless a setter changes them. The
 * nested DataBean pairs content with a list of integer image ids.
 */
package com.lantavik.lib_module.bean;

import java.util.List;

public class FeedBackRequestBean {

    public String content;
    public int source = 1;
    public int userType = 3;
    /**
     * This is a single string rather than a list, unlike DataBean.images.
     */
    public String imgIds;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getImgIds() {
        return imgIds;
    }

    public void setImgIds(String imgIds) {
        this.imgIds = imgIds;
    }

    public static class DataBean {
        public String content;
        public List<Integer> images;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Integer> getImages() {
            return images;
        }

        public void setImages(List<Integer> images) {
            this.images = images;
        }
    }
}
