/*
 * Models a list of classes: an outer reply with status, message and location strings plus a
 * DataBeanX payload that wraps a list of DataBean rows, one row per class. Every member is a
 * public field with a plain getter and setter, so nothing checks or converts values on the way in
 * or out. The int constants give the codes for a class's type and state, and no method in this
 * class reads them.
 */
package com.lantavik.lib_module.response_bean;

import app.core.util.DateUtil;

import java.util.List;

/**
 * 我的班级列表
 */
public class MyClassListResponseBean {

    /**
     * 班级类型
     * <p>
     * 实体
     */
    public final static int TYPE_ENTITY = 1;

    /**
     * 虚拟
     */
    public final static int TYPE_VIRTUAL = 2;

    /**
     * 状态
     * <p>
     * 已毕业
     */
    public final static int STATE_GRADUATED = 0;

    /**
     * 在校
     */
    public final static int STATE_SCHOOL = 1;

    /**
     * Payload wrapper; the class rows sit one level deeper, in data.data, so reaching a row takes
     * getData().getData().
     */
    public DataBeanX data;
    public String location;
    public String message;
    /**
     * A String rather than a number or enum, so any test against it has to be a string comparison.
     */
    public String status;

    public DataBeanX getData() {
        return data;
    }

    public String getLocation() {
        return location;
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

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class DataBeanX {
        /**
         * Starts as null until set. The getter returns this same list object, so changes made
         * through it change the bean.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            public int classesId;
            public String classesCode;
            public String classesName;
            /**
             * Setters accept any int, so nothing keeps this within STATE_GRADUATED and
             * STATE_SCHOOL, or classesType within TYPE_ENTITY and TYPE_VIRTUAL. A state never set
             * stays 0, which equals STATE_GRADUATED, while an unset classesType matches neither
             * type constant.
             */
            public int classesState;
            public int classesType;
            public int grade;
            public String gradeName;
            /**
             * The initializer runs on every construction, so a row whose year is never set holds
             * what DateUtil.getCurrentYear() returned when the row was built, not 0; setYear
             * overwrites it.
             */
            public int year = DateUtil.getCurrentYear();
            public int memberNum;
            public String schoolName;

            public String getClassesCode() {
                return classesCode;
            }

            public int getClassesId() {
                return classesId;
            }

            public String getClassesName() {
                return classesName;
            }

            public int getClassesState() {
                return classesState;
            }

            public int getClassesType() {
                return classesType;
            }

            public int getGrade() {
                return grade;
            }

            public String getGradeName() {
                return gradeName;
            }

            public int getMemberNum() {
                return memberNum;
            }

            public String getSchoolName() {
                return schoolName;
            }

            public int getYear() {
                return year;
            }

            public void setClassesCode(String classesCode) {
                this.classesCode = classesCode;
            }

            public void setClassesId(int classesId) {
                this.classesId = classesId;
            }

            public void setClassesName(String classesName) {
                this.classesName = classesName;
            }

            public void setClassesState(int classesState) {
                this.classesState = classesState;
            }

            public void setClassesType(int classesType) {
                this.classesType = classesType;
            }

            public void setGrade(int grade) {
                this.grade = grade;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public void setMemberNum(int memberNum) {
                this.memberNum = memberNum;
            }

            public void setSchoolName(String schoolName) {
                this.schoolName = schoolName;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }
    }
}
