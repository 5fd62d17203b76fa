/*
 * Holds a student's profile reply: a DataBean with class, school and real name strings plus int
 * grade, headPath and sex, each read or written straight through its accessor with no conversion.
 */
package com.lantavik.lib_module.response_bean;

/**
 * Response envelope holding the student's profile; grade or sex -1 means not filled in.
 */
public class StudentInfoResponseBean {

    /**
     * Null until set, so callers must check data before reading any profile field.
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
         * The name strings default to null and are stored without trimming or checks.
         */
        public String classesName;
        /**
         * Primitive int defaulting to 0, so an unset grade reads 0 rather than the -1 marker, and
         * a test only for -1 treats a missing grade as filled in.
         */
        public int grade;
        /**
         * An int, not a String, that reads 0 when unset; no range is checked.
         */
        public int headPath;
        public String realName;
        public String schoolName;
        /**
         * Like grade, an unset sex reads 0, not -1, so the two cases differ only when the value is
         * explicitly set.
         */
        public int sex;

        public String getClassesName() {
            return classesName;
        }

        public int getGrade() {
            return grade;
        }

        public int getHeadPath() {
            return headPath;
        }

        public String getRealName() {
            return realName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getSex() {
            return sex;
        }

        public void setClassesName(String classesName) {
            this.classesName = classesName;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setHeadPath(int headPath) {
            this.headPath = headPath;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
