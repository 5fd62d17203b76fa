/*
 * Holds one page of tasks: the outer data is a DataBean whose list carries ListBean rows, each
 * with three int ids, a creation and an end time, two int flags, an int task type and three name
 * strings. Every accessor reads or writes its public field with no conversion, so any meaning of
 * the flags, the task type or the times is applied by the caller. Row order is whatever the stored
 * list holds.
 */
package com.lantavik.lib_module.response_bean;

import java.util.List;

/**
 * Response envelope holding one page of tasks.
 */
public class TaskListResponseBean {

    /**
     * Null until set; callers must check data and then data.list before looping over the tasks.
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
         * getList() returns the stored list itself rather than a copy, so adding or removing rows
         * through it changes the bean.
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
             * answerId, paperId and taskId are separate primitive ints, each defaulting to 0, so a
             * row missing one of them reads that id as 0.
             */
            public int answerId;
            /**
             * createTime and endTime are independent longs defaulting to 0; nothing here checks
             * that endTime follows createTime or fixes their unit.
             */
            public long createTime;
            public long endTime;
            /**
             * makeupFlag and reviewFlag are plain ints with no fixed set of values enforced here;
             * an unset flag reads 0.
             */
            public int makeupFlag;
            public int paperId;
            public int reviewFlag;
            public int taskId;
            public String taskName;
            /**
             * An int code with no allowed values listed in this class; an unset type reads 0, the
             * same as an explicit 0.
             */
            public int taskType;
            /**
             * teacherName, textbookName and taskName default to null and are stored exactly as
             * given.
             */
            public String teacherName;
            public String textbookName;

            public int getAnswerId() {
                return answerId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getMakeupFlag() {
                return makeupFlag;
            }

            public int getPaperId() {
                return paperId;
            }

            public int getReviewFlag() {
                return reviewFlag;
            }

            public int getTaskId() {
                return taskId;
            }

            public String getTaskName() {
                return taskName;
            }

            public int getTaskType() {
                return taskType;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getTextbookName() {
                return textbookName;
            }

            public void setAnswerId(int answerId) {
                this.answerId = answerId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setMakeupFlag(int makeupFlag) {
                this.makeupFlag = makeupFlag;
            }

            public void setPaperId(int paperId) {
                this.paperId = paperId;
            }

            public void setReviewFlag(int reviewFlag) {
                this.reviewFlag = reviewFlag;
            }

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setTaskType(int taskType) {
                this.taskType = taskType;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public void setTextbookName(String textbookName) {
                this.textbookName = textbookName;
            }
        }
    }
}
