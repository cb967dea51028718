/*
 * Holds a resource id and two server URLs used for uploading, and carries them across an Android
 * Parcel. The Parcel constructor reads the three strings in the order writeToParcel writes them.
 * String constants give resource-type codes.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传资源的服务器地址
 */

public class UploadAddressBean extends BaseBean {
    /**
     * Type codes are Strings, not ints, so compare them with equals, e.g. "-1".equals(type) for a
     * head picture; == would compare references.
     */
    public static final String UploadResourceType_Person_Head = "-1";//上传头像
    public static final String UploadResourceType_Resource_Local_Pic = "0";
    public static final String UploadResourceType_Resource_Cloud = "5";//上传资源

    private String resId;
    private String resourceUploadUrl;
    private String resourceUploadSizeUrl;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResourceUploadUrl() {
        return resourceUploadUrl;
    }

    public void setResourceUploadUrl(String resourceUploadUrl) {
        this.resourceUploadUrl = resourceUploadUrl;
    }

    public String getResourceUploadSizeUrl() {
        return resourceUploadSizeUrl;
    }

    public void setResourceUploadSizeUrl(String resourceUploadSizeUrl) {
        this.resourceUploadSizeUrl = resourceUploadSizeUrl;
    }

    public UploadAddressBean(){}

    /**
     * Sets all three fields at once; the no-argument constructor above leaves them null for
     * setters to fill.
     */
    public UploadAddressBean(String resId,String resourceUploadUrl,String resourceUploadSizeUrl){
        this.resId = resId;
        this.resourceUploadUrl = resourceUploadUrl;
        this.resourceUploadSizeUrl = resourceUploadSizeUrl;
    }

    protected UploadAddressBean(Parcel in) {
        resId = in.readString();
        resourceUploadUrl = in.readString();
        resourceUploadSizeUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resId);
        dest.writeString(resourceUploadUrl);
        dest.writeString(resourceUploadSizeUrl);
    }

    public static final Parcelable.Creator<UploadAddressBean> CREATOR = new Parcelable.Creator<UploadAddressBean>() {
        @Override
        public UploadAddressBean createFromParcel(Parcel in) {
            return new UploadAddressBean(in);
        }

        @Override
        public UploadAddressBean[] newArray(int size) {
            return new UploadAddressBean[size];
        }
    };

    @Override
    public String toString() {
        // Labels read inResourceUploadUrl and inResourceUploadSizeUrl rather than the field names,
        // and null fields print as the text null.
        return String.format("resId:%s,inResourceUploadUrl:%s,inResourceUploadSizeUrl:%s",resId,resourceUploadUrl,resourceUploadSizeUrl);
    }
}
