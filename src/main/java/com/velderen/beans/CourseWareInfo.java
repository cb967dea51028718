/*
 * Holds a courseware resource entry: id, name, type, status, creation time, cover, keyword and
 * resource URL as strings, plus two int counters for kicks and evaluations. It has only a Parcel
 * constructor, so instances come from CREATOR and are then read and edited through getters and
 * setters. writeToParcel and the Parcel constructor share a fixed field order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseWareInfo extends BaseBean{

    private String id;
    private String resourceName;
    private String resourceType;
    private String status;
    /**
     * createTime is kept as a String in this class, unlike the long used in CourseAlbumBean.
     */
    private String createTime;
    private String cover;
    private String keyword;
    /**
     * Both counters default to 0 and are parcelled as plain ints, so they can never be null.
     */
    private int kickCount;
    private int evaluateCount;
    private String resourceUrl;

    /**
     * Reads seven strings, then kickCount and evaluateCount, then resourceUrl last, matching the
     * writer's order. To add a field, add it at the same position on both sides.
     */
    protected CourseWareInfo(Parcel in) {
        this.id = in.readString();
        this.resourceName = in.readString();
        this.resourceType = in.readString();
        this.status = in.readString();
        this.createTime = in.readString();
        this.cover = in.readString();
        this.keyword = in.readString();
        this.kickCount = in.readInt();
        this.evaluateCount = in.readInt();
        this.resourceUrl = in.readString();
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getKickCount() {
        return kickCount;
    }

    public void setKickCount(int kickCount) {
        this.kickCount = kickCount;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Rebuilds entries through the protected Parcel constructor; newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<CourseWareInfo> CREATOR = new Parcelable.Creator<CourseWareInfo>() {
        @Override
        public CourseWareInfo createFromParcel(Parcel in) {
            return new CourseWareInfo(in);
        }

        @Override
        public CourseWareInfo[] newArray(int size) {
            return new CourseWareInfo[size];
        }
    };

    /**
     * Writes resourceUrl after the two counters, matching the reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.resourceName);
        dest.writeString(this.resourceType);
        dest.writeString(this.status);
        dest.writeString(this.createTime);
        dest.writeString(this.cover);
        dest.writeString(this.keyword);
        dest.writeInt(this.kickCount);
        dest.writeInt(this.evaluateCount);
        dest.writeString(this.resourceUrl);
    }
}
