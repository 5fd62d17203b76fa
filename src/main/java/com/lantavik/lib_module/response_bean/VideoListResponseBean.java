/*
 * Maps a response whose data wraps one list of video entries, each with a cover URL, an int
 * resource id, a resource name and a long videoTime. The envelope, the wrapper and the entry class
 * each pair public fields with getters and setters over the same fields, so either route reads the
 * same value.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of collected videos.
 */
public class VideoListResponseBean {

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
         * Returned as stored, not copied, so changes made through getList show in this bean.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            public String coverUrl;
            public int resId;
            public String resourceName;
            /**
             * Held as a long, so values past the int range fit; it is 0 when the entry was built
             * without it.
             */
            public long videoTime;

            public String getCoverUrl() {
                return coverUrl;
            }

            public int getResId() {
                return resId;
            }

            public String getResourceName() {
                return resourceName;
            }

            public long getVideoTime() {
                return videoTime;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setVideoTime(long videoTime) {
                this.videoTime = videoTime;
            }
        }
    }
}
