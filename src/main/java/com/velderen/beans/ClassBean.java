/*
 * Carries a class with its leader, grade, head counts, teacher and student lists and device info.
 * It moves the whole graph through a Parcel, nesting TopTeacherBean and StudentClassBean lists and
 * one ClassDeviceBean. isChecked and isEnabled hold the selection state used when picking classes
 * for a new topic. Neither is written to the Parcel, so an unparcelled copy starts unchecked and
 * enabled.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 班级实体
 */

public class ClassBean extends BaseBean {
    /**
     * Key under which a ClassBean is put into extras. Extras_Class_Type is the request type used
     * when passing it, with value 1.
     */
    public static final String Extras_Class = "class_pojo";
    public static final int Extras_Class_Type = 1;// 传递班级的请求类型

    private String classId;//班级ID
    private String className;//班级名称
    private String classLeader;//班长
    private String classLeaderName;//班长名称
    private String classInfo;//班级信息
    private String picurl;//班级头像
    private int grade;//年级
    private String gradeName;//年级名称
    /**
     * teaCount and stuCount are stored apart from the list sizes, and nothing here keeps them
     * equal.
     */
    private int teaCount;// 教师人数
    private int stuCount;// 学生人数
    private List<TopTeacherBean> teacherList;//班级中教师信息集合
    private List<StudentClassBean> studentList;//班级中学生信息集合
    private ClassDeviceBean terminalInfo;//班级设备信息

    /**
     * Both selection flags get their initial values in every constructor, including the Parcel
     * one, because field initializers run before each constructor body.
     */
    private boolean isChecked = false;//是否被选中，创建话题选择班级会用到
    /**
     * transient keeps isEnabled out of Java serialization. isChecked has no such marker.
     */
    private transient boolean isEnabled = true;//创建话题选择班级会用到，是否可用

    public ClassBean() {
    }

    /**
     * Sets every field except the two selection flags, which keep their defaults of false and
     * true.
     */
    public ClassBean(String classId, String className, String classLeader, String classLeaderName,
                     String classInfo, String picurl, int grade, String gradeName, int teaCount, int stuCount,
                     List<TopTeacherBean> teacherList, List<StudentClassBean> studentList, ClassDeviceBean terminalInfo) {
        this.classId = classId;
        this.className = className;
        this.classLeader = classLeader;
        this.classLeaderName = classLeaderName;
        this.classInfo = classInfo;
        this.picurl = picurl;
        this.grade = grade;
        this.gradeName = gradeName;
        this.teaCount = teaCount;
        this.stuCount = stuCount;
        this.teacherList = teacherList;
        this.studentList = studentList;
        this.terminalInfo = terminalInfo;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassInfo() {
        return classInfo;
    }

    public String getClassLeader() {
        return classLeader;
    }

    public String getClassLeaderName() {
        return classLeaderName;
    }

    public String getClassName() {
        return className;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getStuCount() {
        return stuCount;
    }

    public List<StudentClassBean> getStudentList() {
        return studentList;
    }

    public int getTeaCount() {
        return teaCount;
    }

    public List<TopTeacherBean> getTeacherList() {
        return teacherList;
    }

    public ClassDeviceBean getTerminalInfo() {
        return terminalInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public void setClassLeader(String classLeader) {
        this.classLeader = classLeader;
    }

    public void setClassLeaderName(String classLeaderName) {
        this.classLeaderName = classLeaderName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setStuCount(int stuCount) {
        this.stuCount = stuCount;
    }

    public void setStudentList(List<StudentClassBean> studentList) {
        this.studentList = studentList;
    }

    public void setTeaCount(int teaCount) {
        this.teaCount = teaCount;
    }

    public void setTeacherList(List<TopTeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public void setTerminalInfo(ClassDeviceBean terminalInfo) {
        this.terminalInfo = terminalInfo;
    }

    /**
     * Reads in writeToParcel's order. A null list written by writeTypedList comes back as null
     * from createTypedArrayList. readParcelable uses ClassDeviceBean's class loader to rebuild
     * terminalInfo, which may also be null.
     */
    protected ClassBean(Parcel in) {
        classId = in.readString();
        className = in.readString();
        classLeader = in.readString();
        classLeaderName = in.readString();
        classInfo = in.readString();
        picurl = in.readString();
        grade = in.readInt();
        gradeName = in.readString();
        teaCount = in.readInt();
        stuCount = in.readInt();
        // Each list element is rebuilt by its type's CREATOR, so TopTeacherBean and
        // StudentClassBean must also read and write their own fields in matching order.
        teacherList = in.createTypedArrayList(TopTeacherBean.CREATOR);
        studentList = in.createTypedArrayList(StudentClassBean.CREATOR);
        terminalInfo = in.readParcelable(ClassDeviceBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ClassBean> CREATOR = new Parcelable.Creator<ClassBean>() {
        @Override
        public ClassBean createFromParcel(Parcel in) {
            return new ClassBean(in);
        }

        @Override
        public ClassBean[] newArray(int size) {
            return new ClassBean[size];
        }
    };

    /**
     * 0 means that no file descriptors are among the parcelled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeString(classLeader);
        dest.writeString(classLeaderName);
        dest.writeString(classInfo);
        dest.writeString(picurl);
        dest.writeInt(grade);
        dest.writeString(gradeName);
        dest.writeInt(teaCount);
        dest.writeInt(stuCount);
        // Nested beans are written through their own writeToParcel. writeParcelable also records
        // the class name, so that readParcelable can find ClassDeviceBean.CREATOR.
        dest.writeTypedList(teacherList);
        dest.writeTypedList(studentList);
        dest.writeParcelable(terminalInfo, flags);
    }


}
