/*
 * Holds one class's members: status, message and location strings around a DataBean with the
 * class's own fields, one TeacherBean and a list of StudentListBean entries. The DataBean and both
 * person types implement Parcelable, so a DataBean can be written into an android.os.Parcel and
 * rebuilt from it, while the outer reply class cannot. Each type writes its fields in a fixed
 * order in writeToParcel and reads them back in the same order in its Parcel constructor. The
 * DataBean nests the teacher and the student list inside its own parcel.
 */
package com.lantavik.lib_module.response_bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QueryClassMemberResponseBean {

    /**
     * Only this payload implements Parcelable; the surrounding status, message and location are
     * not carried when a DataBean is parcelled.
     */
    public DataBean data;
    public String location;
    public String message;
    public String status;

    public DataBean getData() {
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

    public void setData(DataBean data) {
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

    /**
     * The only constructor takes a Parcel, so Java code can create one only from a Parcel, either
     * directly or through CREATOR.
     */
    public static class DataBean implements Parcelable {

        /**
         * Fields are declared in a different order from the parcel layout. The order that matters
         * is the one shared by writeToParcel and the Parcel constructor.
         */
        public String classesCode;
        public int classesId;
        public String classesName;
        public int classesState;
        public int classesType;
        public int grade;
        public int year;
        public String schoolName;
        public TeacherBean teacher;
        public List<StudentListBean> studentList;


        /**
         * Reads in exactly the order writeToParcel writes: classesId, classesCode, classesName,
         * grade, year, classesType, classesState, schoolName, teacher, studentList. A Parcel
         * stores no field names, so reading out of order would put bytes meant for one field into
         * another. A new field has to go in at the same position in both methods.
         */
        public DataBean(Parcel in) {
            classesId = in.readInt();
            classesCode = in.readString();
            classesName = in.readString();
            grade = in.readInt();
            year = in.readInt();
            classesType = in.readInt();
            classesState = in.readInt();
            schoolName = in.readString();
            // readParcelable first reads the class name that writeParcelable stored, then uses
            // this class loader to find TeacherBean.CREATOR and build the teacher.
            teacher = in.readParcelable(TeacherBean.class.getClassLoader());
            // Builds a new ArrayList through StudentListBean.CREATOR. A list written as null by
            // writeTypedList comes back as null, and an empty list comes back empty.
            studentList = in.createTypedArrayList(StudentListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            // 0 means no special contents such as file descriptors; every field here is a number,
            // a string or a nested bean of the same kind.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(classesId);
            dest.writeString(classesCode);
            dest.writeString(classesName);
            dest.writeInt(grade);
            dest.writeInt(year);
            dest.writeInt(classesType);
            dest.writeInt(classesState);
            dest.writeString(schoolName);
            // Writes the class name ahead of the teacher's fields, which the readParcelable call
            // in the constructor relies on.
            dest.writeParcelable(teacher, flags);
            // Writes only each element's fields, with no class name, so createTypedArrayList must
            // be given StudentListBean.CREATOR to read them back.
            dest.writeTypedList(studentList);
        }

        /**
         * Parcel calls createFromParcel to rebuild a DataBean; newArray serves code that reads an
         * array of them.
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

        public String getSchoolName() {
            return schoolName;
        }

        public List<StudentListBean> getStudentList() {
            return studentList;
        }

        public TeacherBean getTeacher() {
            return teacher;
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

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setStudentList(List<StudentListBean> studentList) {
            this.studentList = studentList;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public void setYear(int year) {
            this.year = year;
        }

        /**
         * Parcel layout is userId, headPath, username, realName, sex, phoneNumber, the same layout
         * StudentListBean uses. The two classes share no code, so a change to one does not reach
         * the other.
         */
        public static class TeacherBean implements Parcelable {
            public int userId;
            /**
             * Parcelled as an int, so changing its type means changing the readInt and writeInt
             * calls along with it.
             */
            public int headPath;
            public String phoneNumber;
            public String realName;
            public String username;
            public int sex;

            /**
             * Reads the six fields in the order writeToParcel writes them; as with DataBean, the
             * only constructor takes a Parcel.
             */
            public TeacherBean(Parcel in) {
                userId = in.readInt();
                headPath = in.readInt();
                username = in.readString();
                realName = in.readString();
                sex = in.readInt();
                phoneNumber = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(userId);
                dest.writeInt(headPath);
                dest.writeString(username);
                dest.writeString(realName);
                dest.writeInt(sex);
                dest.writeString(phoneNumber);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Found by DataBean's readParcelable call through the class loader passed there.
             */
            public static final Creator<TeacherBean> CREATOR = new Creator<TeacherBean>() {
                @Override
                public TeacherBean createFromParcel(Parcel in) {
                    return new TeacherBean(in);
                }

                @Override
                public TeacherBean[] newArray(int size) {
                    return new TeacherBean[size];
                }
            };

            public int getHeadPath() {
                return headPath;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getRealName() {
                return realName;
            }

            public int getSex() {
                return sex;
            }

            public int getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            public void setHeadPath(int headPath) {
                this.headPath = headPath;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * Same six fields and parcel layout as TeacherBean; it is written inside DataBean's parcel
         * as a typed list.
         */
        public static class StudentListBean implements Parcelable {

            public int userId;
            public int headPath;
            public String phoneNumber;
            public String realName;
            public String username;
            public int sex;

            /**
             * Reads userId, headPath, username, realName, sex and phoneNumber, matching
             * writeToParcel below; only a Parcel can construct it.
             */
            public StudentListBean(Parcel in) {
                userId = in.readInt();
                headPath = in.readInt();
                username = in.readString();
                realName = in.readString();
                sex = in.readInt();
                phoneNumber = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(userId);
                dest.writeInt(headPath);
                dest.writeString(username);
                dest.writeString(realName);
                dest.writeInt(sex);
                dest.writeString(phoneNumber);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Passed to createTypedArrayList in DataBean's Parcel constructor to rebuild each
             * student.
             */
            public static final Creator<StudentListBean> CREATOR = new Creator<StudentListBean>() {
                @Override
                public StudentListBean createFromParcel(Parcel in) {
                    return new StudentListBean(in);
                }

                @Override
                public StudentListBean[] newArray(int size) {
                    return new StudentListBean[size];
                }
            };

            public int getHeadPath() {
                return headPath;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getRealName() {
                return realName;
            }

            public int getSex() {
                return sex;
            }

            public int getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            public void setHeadPath(int headPath) {
                this.headPath = headPath;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
