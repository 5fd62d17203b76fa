/*
 * Holds a list of resources: a status string around DataBeanX, whose data list holds DataBean
 * rows. Each row implements Parcelable, writing its nine fields in writeToParcel and reading them
 * back in the same order in its Parcel constructor. Neither the outer bean nor DataBeanX is
 * Parcelable. Apart from that, rows are plain public fields with getters and setters, plus
 * videoTime with its -1 default.
 */
package com.lantavik.lib_module.response_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResourceListElaborateBean {

    /**
     * Carries only status and data; the rows sit in data.data, two getData() calls deep.
     */
    public DataBeanX data;
    public String status;

    public DataBeanX getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBeanX {
        /**
         * Not Parcelable itself, but each element is, so a list of rows can be written with
         * Parcel's typed-list methods and DataBean.CREATOR.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The parcel layout covers every field, videoTime last, so a row rebuilt from a parcel
         * keeps its known video time.
         */
        public static class DataBean implements Parcelable {

            /**
             * Starts at -1, so a row whose time was never set can be told from one set to 0. Both
             * setVideoTime and the Parcel constructor replace it.
             */
            public long videoTime = -1;
            public int resourceId;
            public String resourceName;
            public String chapterSectionPathName;
            public String coverPath;
            public String resourcePath;
            public String lecturer;
            public boolean collect;
            public String coverUrl;

            /**
             * Order: resourceId, resourceName, chapterSectionPathName, coverPath, resourcePath,
             * lecturer, collect, coverUrl, videoTime. It must match writeToParcel.
             */
            public DataBean(Parcel in) {
                resourceId = in.readInt();
                resourceName = in.readString();
                chapterSectionPathName = in.readString();
                coverPath = in.readString();
                resourcePath = in.readString();
                lecturer = in.readString();
                // Reads back the single byte that writeToParcel stores for collect. Any nonzero
                // byte gives true, so 1 maps to true and 0 to false.
                collect = in.readByte() != 0;
                coverUrl = in.readString();
                videoTime = in.readLong();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(resourceId);
                dest.writeString(resourceName);
                dest.writeString(chapterSectionPathName);
                dest.writeString(coverPath);
                dest.writeString(resourcePath);
                dest.writeString(lecturer);
                dest.writeByte((byte) (collect ? 1 : 0));
                dest.writeString(coverUrl);
                // Writes videoTime as it stands, including the -1 default, so a rebuilt row shows
                // -1 when no time was set.
                dest.writeLong(videoTime);
            }

            @Override
            public int describeContents() {
                // 0 because no field is a file descriptor or other special object.
                return 0;
            }

            /**
             * Parcel calls createFromParcel to rebuild a row, and newArray when reading an array
             * of rows.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public String getChapterSectionPathName() {
                return chapterSectionPathName;
            }

            public String getCoverPath() {
                return coverPath;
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

            public String getResourceName() {
                return resourceName;
            }

            public String getResourcePath() {
                return resourcePath;
            }

            public boolean isCollect() {
                return collect;
            }

            public void setChapterSectionPathName(String chapterSectionPathName) {
                this.chapterSectionPathName = chapterSectionPathName;
            }

            public void setCollect(boolean collect) {
                this.collect = collect;
            }

            public void setCoverPath(String coverPath) {
                this.coverPath = coverPath;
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

            public void setResourceName(String resourceName) {
                this.resourceName = resourceName;
            }

            public void setResourcePath(String resourcePath) {
                this.resourcePath = resourcePath;
            }

            /**
             * Returns -1 until a time is set, either through setVideoTime or from a parcel that
             * carried one.
             */
            public long getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(long videoTime) {
                this.videoTime = videoTime;
            }
        }
    }
}
