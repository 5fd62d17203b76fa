/*
 * Holds the reply for a single task: a DataBean with an answer id, book, task and teacher names,
 * and two long times, each read or written directly through its accessor.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope holding the student's current task; answerId -1 means none.
 */
public class MyTaskResponseBean {

    /**
     * Null until set, so callers must check data before reading answerId or any other task field.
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
         * Primitive int defaulting to 0, so an unset answerId reads 0 rather than the -1 marker,
         * and a caller testing only for -1 sees a missing value as an ordinary id.
         */
        public int answerId;
        public String bookName;
        /**
         * createTime and endTime are independent longs; nothing here checks that endTime comes
         * after createTime.
         */
        public long createTime;
        public long endTime;
        /**
         * The three name strings default to null and are stored without any check.
         */
        public String taskName;
        public String teacherName;

        public int getAnswerId() {
            return answerId;
        }

        public String getBookName() {
            return bookName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
