/*
 * Holds the user id, mobile number and numeric code used when recovering a password, and moves
 * them through a Parcel as string, string, int.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 找回密码数据接口
 */
public class RetrievePwdBean extends BaseBean {

    private String userId;
    private String mobile;
    /**
     * Held as an int, so leading zeros are not kept; a value parsed from 0123 is stored as 123.
     */
    private int code;

    public RetrievePwdBean(){
    }

    /**
     * Reads in writeToParcel's order: userId, mobile, code.
     */
    protected RetrievePwdBean(Parcel in) {
        userId = in.readString();
        mobile = in.readString();
        code = in.readInt();
    }

    public static final Parcelable.Creator<RetrievePwdBean> CREATOR = new Parcelable.Creator<RetrievePwdBean>() {
        @Override
        public RetrievePwdBean createFromParcel(Parcel in) {
            return new RetrievePwdBean(in);
        }

        @Override
        public RetrievePwdBean[] newArray(int size) {
            return new RetrievePwdBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null userId or mobile is written as a null string and read back as null.
        dest.writeString(userId);
        dest.writeString(mobile);
        dest.writeInt(code);
    }
}
