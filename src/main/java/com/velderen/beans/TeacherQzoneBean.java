/*
 * Plain data holder, not Parcelable, for a teacher's space page: names, school, blog name,
 * picture, sex, several counters, a concern value and a course list. It only stores and returns
 * values through getters and setters, with no checks or copying.
 */
package com.velderen.beans;

import java.util.List;

public class TeacherQzoneBean {

    /**
     * Review-state codes 2, 0, 1 and -1; no field or method in this class reads or stores them.
     */
    public static final int TeacherQzonePass = 2;
    public static final int TeacherQzoneCheck = 0;
    public static final int TeacherQzoneReject = 1;
    public static final int TeacherQzoneNormal = -1;

    private String userId;
    private String userName;
    private String schlName;
    private String blogName;
    private String picurl;
    private String displayName;
    private String sex;
    /**
     * Counters are primitive int, so a count that was never set reads as 0, not null.
     */
    private int dyncout;
    private int viscout;
    private int folcout;
    private int rescout;
    /**
     * concern is a plain int; its setter accepts any value without a range check.
     */
    private int concern;
    /**
     * The getter returns this same list and the setter stores the caller's list, so changes
     * through either reference show up in the bean; it is null until set.
     */
    private List<CourseBean> courseInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchlName() {
        return schlName;
    }

    public void setSchlName(String schlName) {
        this.schlName = schlName;
    }

    public String getBlogName() {
        return blogName;
    }

    public void setBlogName(String blogName) {
        this.blogName = blogName;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getDyncout() {
        return dyncout;
    }

    public void setDyncout(int dyncout) {
        this.dyncout = dyncout;
    }

    public int getViscout() {
        return viscout;
    }

    public void setViscout(int viscout) {
        this.viscout = viscout;
    }

    public int getFolcout() {
        return folcout;
    }

    public void setFolcout(int folcout) {
        this.folcout = folcout;
    }

    public int getRescout() {
        return rescout;
    }

    public void setRescout(int rescout) {
        this.rescout = rescout;
    }

    public int getConcern() {
        return concern;
    }

    public void setConcern(int concern) {
        this.concern = concern;
    }

    public List<CourseBean> getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(List<CourseBean> courseInfo) {
        this.courseInfo = courseInfo;
    }


}
