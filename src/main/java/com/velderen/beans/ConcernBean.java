/*
 * Describes a followed user with a type, follow, resource and subject counts, main courses and an
 * avatar. It moves through a Parcel with its fields in declaration order. The course list holds
 * nested CourseBean entries, which CourseBean.CREATOR rebuilds.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 关注实体
 */

public class ConcernBean extends BaseBean {

    private String userId;//关注主体用户ID
    private String userName;//用户名
    /**
     * 0 is student, 1 teacher and 2 enterprise. No constants are defined for these codes here.
     */
    private int userType;//用户类型 0.学生  1.教师  2.企业
    private int concernCount;//关注数
    private int resourceCount;//资源数
    private int subjectCount;//主题数
    /**
     * May be null. writeTypedList records a null list and createTypedArrayList returns null for
     * it, so readers must check before iterating.
     */
    private List<CourseBean> courseInfo;//主要科目
    private String picurl;//用户头像
    private String createTime;//创建时间  

    public ConcernBean() {
    }

    public int getConcernCount() {
        return concernCount;
    }

    public List<CourseBean> getCourseInfo() {
        return courseInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public int getSubjectCount() {
        return subjectCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setCourseInfo(List<CourseBean> courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Reads userId, userName, userType, the three counts, courseInfo, picurl and createTime,
     * matching writeToParcel. A slot added to one side only shifts every field after it.
     */
    protected ConcernBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        userType = in.readInt();
        concernCount = in.readInt();
        resourceCount = in.readInt();
        subjectCount = in.readInt();
        courseInfo = in.createTypedArrayList(CourseBean.CREATOR);
        picurl = in.readString();
        createTime = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of null slots.
     */
    public static final Parcelable.Creator<ConcernBean> CREATOR = new Parcelable.Creator<ConcernBean>() {
        @Override
        public ConcernBean createFromParcel(Parcel in) {
            return new ConcernBean(in);
        }

        @Override
        public ConcernBean[] newArray(int size) {
            return new ConcernBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(userType);
        dest.writeInt(concernCount);
        dest.writeInt(resourceCount);
        dest.writeInt(subjectCount);
        // Each CourseBean writes itself through its own writeToParcel, so its read and write order
        // must agree as well.
        dest.writeTypedList(courseInfo);
        dest.writeString(picurl);
        dest.writeString(createTime);
    }
}
