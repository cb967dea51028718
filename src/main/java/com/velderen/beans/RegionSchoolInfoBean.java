/*
 * Carries static information about one school: id, creation time, name, area code, school code and
 * a network address given as IP and port. It passes through a Parcel. The parcel constructor and
 * writeToParcel walk these seven fields in one fixed order, and that order is the whole wire
 * format.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学校静态信息
 */
public class RegionSchoolInfoBean extends PinyinComparatorBean {

    private int id;
    /**
     * Kept as a long and sent with writeLong. Reading it with any other width would misalign every
     * field read after it.
     */
    private long createTime;
    private String schoolName;
    private String areaCode;
    private String schoolCode;
    private int schoolPort;
    private String schoolIp;

    public RegionSchoolInfoBean() {
    }


    /**
     * Reads an int, a long, three strings, an int and a string. If any position is read as a
     * different type from the one written, all later reads shift.
     */
    protected RegionSchoolInfoBean(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        schoolName = in.readString();
        areaCode = in.readString();
        schoolCode = in.readString();
        schoolPort = in.readInt();
        schoolIp = in.readString();
    }

    public static final Parcelable.Creator<RegionSchoolInfoBean> CREATOR = new Parcelable.Creator<RegionSchoolInfoBean>() {
        @Override
        public RegionSchoolInfoBean createFromParcel(Parcel in) {
            return new RegionSchoolInfoBean(in);
        }

        @Override
        public RegionSchoolInfoBean[] newArray(int size) {
            return new RegionSchoolInfoBean[size];
        }
    };

    public String getAreaCode() {
        return areaCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getSchoolIp() {
        return schoolIp;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolPort() {
        return schoolPort;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setSchoolIp(String schoolIp) {
        this.schoolIp = schoolIp;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setSchoolPort(int schoolPort) {
        this.schoolPort = schoolPort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the parcel constructor. Any new field must be added at the same position in both
        // methods.
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeString(schoolName);
        dest.writeString(areaCode);
        dest.writeString(schoolCode);
        dest.writeInt(schoolPort);
        dest.writeString(schoolIp);
    }
}
