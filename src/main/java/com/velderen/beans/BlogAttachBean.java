/*
 * Holds one attachment of a blog-list entry and carries it across a Parcel. The Parcel constructor
 * reads the five strings in exactly the order that writeToParcel writes them.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微博列表 附件实体
 */

public class BlogAttachBean extends BaseBean {

    /**
     * Values to compare with resourceType: "0" is picture, "2" is video and "3" is web video. The
     * field comment also lists "1" for notice, which has no constant here.
     */
    public static String ResoureTypePic = "0";//图片
    public static String ResoureTypeVideo = "2";//视频
    public static String ResoureWebVideo = "3";//网络视频

    private String resourceId;//资源ID
    private String resourceName;//资源名称
    /**
     * Stored as a String, so checks must compare text such as "2", not integers.
     */
    private String resourceType;//0图片或1公告或2视频或3网络视频 (附件)
    private String cover;//封面
    private String resourceUrl;//资源地址

    public BlogAttachBean() {
    }

    public String getCover() {
        return cover;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * Reads resourceId, resourceName, resourceType, cover and resourceUrl in that order. A new
     * field must go in at the same position here and in writeToParcel, or every later field
     * shifts.
     */
    protected BlogAttachBean(Parcel in) {
        resourceId = in.readString();
        resourceName = in.readString();
        resourceType = in.readString();
        cover = in.readString();
        resourceUrl = in.readString();
    }

    public static final Parcelable.Creator<BlogAttachBean> CREATOR = new Parcelable.Creator<BlogAttachBean>() {
        @Override
        public BlogAttachBean createFromParcel(Parcel in) {
            return new BlogAttachBean(in);
        }

        @Override
        public BlogAttachBean[] newArray(int size) {
            return new BlogAttachBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(resourceName);
        dest.writeString(resourceType);
        dest.writeString(cover);
        dest.writeString(resourceUrl);
    }

}
