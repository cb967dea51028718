/*
 * Extends the parent user record with a teacher's role, level, taught courses, class terminal list
 * and two int flags, and supports deep copying and Parcel transport. The Parcel holds the
 * superclass's fields first, then roleId, roleName, teacherLevel, teacherLevelName, the two typed
 * lists, isLeader and isSafeCampus. The constructor and writeToParcel must keep that exact order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TeacherUserBean extends ParentUserBean {

    private int roleId;
    private String roleName;
    private String teacherLevel;
    private String teacherLevelName;
    private List<CourseBean> courseInfo;   //任课
    private List<ClassDeviceBean> classTerminalInfo;//班牌
    private int isSafeCampus;
    private int isLeader;

    /**
     * Named int values 0 and 1; nothing in this class compares a field with them.
     */
    public static final int UserIsSafeCampus = 0;   //平安校园
    public static final int UserIsReader = 1;    //读者


    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(String teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public void setTeacherLevelName(String teacherLevelName) {
        this.teacherLevelName = teacherLevelName;
    }

    public List<CourseBean> getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(List<CourseBean> courseInfo) {
        this.courseInfo = courseInfo;
    }

    public List<ClassDeviceBean> getClassTerminalInfo() {
        return classTerminalInfo;
    }

    public void setClassTerminalInfo(List<ClassDeviceBean> classTerminalInfo) {
        this.classTerminalInfo = classTerminalInfo;
    }

    public int getIsSafeCampus() {
        return isSafeCampus;
    }

    public void setIsSafeCampus(int isSafeCampus) {
        this.isSafeCampus = isSafeCampus;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public TeacherUserBean(){}

    /**
     * Declared to return UserBean, so callers get that type and must cast to reach teacher fields.
     * After super.clone, each list is replaced by a new list of element clones, so a teacher with
     * three courses gets a new list of three CourseBean copies; a null list stays null.
     */
    @Override
    public UserBean clone(){
        TeacherUserBean userBean = (TeacherUserBean) super.clone();
        if(courseInfo!=null){
            List<CourseBean> courseBeans = new ArrayList<>();
            for(CourseBean tmp:courseInfo){
                courseBeans.add(tmp.clone());
            }
            userBean.setCourseInfo(courseBeans);
        }else{
            userBean.setCourseInfo(null);
        }

        if(classTerminalInfo!=null){
            List<ClassDeviceBean> classBeans = new ArrayList<>();
            for(ClassDeviceBean tmp:classTerminalInfo){
                classBeans.add(tmp.clone());
            }
            userBean.setClassTerminalInfo(classBeans);
        }else{
            userBean.setClassTerminalInfo(null);
        }
        return userBean;
    }

    protected TeacherUserBean(Parcel in) {
        // Superclass fields come first because writeToParcel calls super.writeToParcel before
        // writing its own.
        super(in);
        roleId = in.readInt();
        roleName = in.readString();
        teacherLevel = in.readString();
        teacherLevelName = in.readString();
        // Typed lists are rebuilt with CourseBean.CREATOR and ClassDeviceBean.CREATOR; a list
        // written as null comes back null.
        courseInfo = in.createTypedArrayList(CourseBean.CREATOR);
        classTerminalInfo = in.createTypedArrayList(ClassDeviceBean.CREATOR);
        // isLeader is read before isSafeCampus, the reverse of their declaration order, matching
        // writeToParcel; swapping only one side would exchange the two values.
        isLeader = in.readInt();
        isSafeCampus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(roleId);
        dest.writeString(roleName);
        dest.writeString(teacherLevel);
        dest.writeString(teacherLevelName);
        dest.writeTypedList(courseInfo);
        dest.writeTypedList(classTerminalInfo);
        dest.writeInt(isLeader);
        dest.writeInt(isSafeCampus);
    }

    public static final Parcelable.Creator<TeacherUserBean> CREATOR = new Parcelable.Creator<TeacherUserBean>() {
        @Override
        public TeacherUserBean createFromParcel(Parcel in) {
            return new TeacherUserBean(in);
        }

        @Override
        public TeacherUserBean[] newArray(int size) {
            return new TeacherUserBean[size];
        }
    };

    @Override
    public String toString() {
        // Appends role and level details straight after the superclass string.
        return super.toString()+String.format("roleId:%d,roleName:%s,teacherLevel:%s,teacherLevelName:%s",roleId,roleName,teacherLevel,teacherLevelName);
    }
}
