/*
 * Holds a listed teacher's profile, concern state, optional blog value, creation time, picture and
 * course list, and carries it across an Android Parcel. String constants name keys for the
 * teacher's id, name, picture and concern state, and int constants give the two concern values.
 * The Parcel constructor and writeToParcel walk the fields in one fixed order that differs from
 * the declaration order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopTeacherBean extends BaseBean {
    /**
     * Fixed key strings; code that stores a value under one of them must read it back with the
     * same constant.
     */
    public static final String Extras_ID = "tea_id";//老师id
    public static final String Extras_Name = "tea_name"; ///老师名字
    public static final String Extras_Pic = "tea_pic";   //老师图片
    public static final String Extras_Concern = "tea_concern"; //老师关注情况

    /**
     * The two values for concern; because concern is a primitive int, a bean whose concern was
     * never set reads 0, which equals Concern_Off.
     */
    public static final int Concern_Off = 0;  //未关注
    public static final int Concern_On = 1;   //已关注

    private String teaId;
    private String teaName;
    private String cardId;
    private String displayName;
    private String teacherLevelName;
    private String roleName;
    private String mobile;
    private String sex;
    private int concern;
    /**
     * blog is a boxed Integer and goes through the Parcel with writeValue and readValue.
     */
    private Integer blog;
    private String createTime;
    private String picurl;
    /**
     * courseList goes into the Parcel with writeList, which tags each element with its class name
     * so readArrayList can rebuild it through the class loader.
     */
    private List<CourseBean> courseList;

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTeacherLevelName() {
        return teacherLevelName;
    }

    public void setTeacherLevelName(String teacherLevelName) {
        this.teacherLevelName = teacherLevelName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public Integer getBlog() {
        return blog;
    }

    public void setBlog(Integer blog) {
        this.blog = blog;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }


    public TopTeacherBean(){}

    protected TopTeacherBean(Parcel in) {
        // Reads the strings, an int, the boxed blog, createTime, courseList and then picurl,
        // mirroring writeToParcel; picurl is last in the Parcel even though it is declared before
        // courseList.
        teaId = in.readString();
        teaName = in.readString();
        cardId = in.readString();
        displayName = in.readString();
        teacherLevelName = in.readString();
        roleName = in.readString();
        mobile = in.readString();
        sex = in.readString();
        concern = in.readInt();
        // readValue keeps a blog that was null as null.
        blog = (Integer) in.readValue(Integer.class.getClassLoader());
        createTime = in.readString();
        // readArrayList returns a new ArrayList whose elements are found through CourseBean's
        // class loader, or null when writeList wrote null.
        courseList = in.readArrayList(CourseBean.class.getClassLoader());
        picurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teaId);
        dest.writeString(teaName);
        dest.writeString(cardId);
        dest.writeString(displayName);
        dest.writeString(teacherLevelName);
        dest.writeString(roleName);
        dest.writeString(mobile);
        dest.writeString(sex);
        // concern is written with writeInt because it is primitive and cannot be null.
        dest.writeInt(concern);
        // writeValue keeps blog boxed, so a null blog is written as null.
        dest.writeValue(blog);
        dest.writeString(createTime);
        // writeList writes the element count, or -1 for a null list, followed by each element with
        // its type tag.
        dest.writeList(courseList);
        dest.writeString(picurl);
    }

    public static final Parcelable.Creator<TopTeacherBean> CREATOR = new Parcelable.Creator<TopTeacherBean>() {
        @Override
        public TopTeacherBean createFromParcel(Parcel in) {
            return new TopTeacherBean(in);
        }

        @Override
        public TopTeacherBean[] newArray(int size) {
            return new TopTeacherBean[size];
        }
    };

}
