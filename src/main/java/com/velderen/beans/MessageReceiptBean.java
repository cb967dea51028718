/*
 * Holds one receipt entry as three strings: the user's name, an avatar reference and the time the
 * receipt was made. It can be built empty and filled through setters, built in one call with all
 * three values, or rebuilt from a Parcel through CREATOR.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageReceiptBean extends BaseBean {

    private String userName; // 用户名称
    private String picurl; // 头像
    private String createtime; // 回执时间

    public MessageReceiptBean() {
    }

    public MessageReceiptBean(String userName, String picurl, String createtime) {
        this.userName = userName;
        this.picurl = picurl;
        this.createtime = createtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as userName, picurl, createtime. The Parcel constructor reads
        // them in the same order, and because all three are strings a swap would put values into
        // the wrong fields without any error.
        dest.writeString(this.userName);
        dest.writeString(this.picurl);
        dest.writeString(this.createtime);
    }

    protected MessageReceiptBean(Parcel in) {
        this.userName = in.readString();
        this.picurl = in.readString();
        this.createtime = in.readString();
    }

    /**
     * Android finds this field by its name to turn a Parcel back into an instance.
     */
    public static final Parcelable.Creator<MessageReceiptBean> CREATOR = new Parcelable.Creator<MessageReceiptBean>() {
        @Override
        public MessageReceiptBean createFromParcel(Parcel source) {
            return new MessageReceiptBean(source);
        }

        @Override
        public MessageReceiptBean[] newArray(int size) {
            return new MessageReceiptBean[size];
        }
    };
}
