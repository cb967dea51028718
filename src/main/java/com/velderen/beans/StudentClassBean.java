/*
 * Holds a student's id, name, sex, picture path and a nested parent record, and flattens them into
 * a Parcel for passing between Android components. The nested ParentClassBean is written into the
 * same Parcel, so this class and that class must each keep their own write and read orders in
 * step.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentClassBean extends BaseBean {

    private String stuId;
    private String stuName;
    private String sex;
    private ParentClassBean parentInfo;
    private String picurl;

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public ParentClassBean getParentInfo() {
        return parentInfo;
    }

    public void setParentInfo(ParentClassBean parentInfo) {
        this.parentInfo = parentInfo;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * Public no-argument constructor for filling the bean through setters, separate from the
     * Parcel constructor used by CREATOR.
     */
    public StudentClassBean(){}

    protected StudentClassBean(Parcel in) {
        stuId = in.readString();
        stuName = in.readString();
        sex = in.readString();
        // readParcelable needs ParentClassBean's class loader to find its CREATOR; a parentInfo
        // written as null comes back as null.
        parentInfo = in.readParcelable(ParentClassBean.class.getClassLoader());
        picurl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero says the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stuId);
        dest.writeString(stuName);
        dest.writeString(sex);
        // The flags received here are passed on unchanged to the nested bean.
        dest.writeParcelable(parentInfo,flags);
        dest.writeString(picurl);
    }

    public static final Parcelable.Creator<StudentClassBean> CREATOR = new Parcelable.Creator<StudentClassBean>() {
        @Override
        public StudentClassBean createFromParcel(Parcel in) {
            return new StudentClassBean(in);
        }

        @Override
        public StudentClassBean[] newArray(int size) {
            return new StudentClassBean[size];
        }
    };
}
