/*
 * Holds one published item with these fields: numeric id, type and platform; author, title,
 * subject type and detail text; a long date; and an attachment's server address and URI. It
 * implements Parcelable directly, so it declares describeContents itself. writeToParcel and the
 * protected Parcel constructor carry all ten fields in declaration order, and CREATOR links that
 * constructor to Android.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishInfoEntity implements Parcelable {

    private int id;
    private String author;
    private String title;
    private int type;
    private int platform;
    private String subjectType;
    private String detail;
    /**
     * Stored as a long and parcelled with writeLong and readLong. A new instance has the value 0.
     */
    private long date; // 时间
    /**
     * adjunctUrl and adjunctUri are separate strings that are parcelled independently, so either
     * one can be null while the other is set.
     */
    private String adjunctUrl; // 附件的服务器地址
    private String adjunctUri; // 附件的URI

    public PublishInfoEntity() {
    }

    public String getAdjunctUri() {
        return adjunctUri;
    }

    public String getAdjunctUrl() {
        return adjunctUrl;
    }

    public String getAuthor() {
        return author;
    }

    public long getDate() {
        return date;
    }

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * 如果为0则代表无学科信息
     */
    public String getSubjectType() {
        return subjectType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setAdjunctUri(String adjunctUri) {
        this.adjunctUri = adjunctUri;
    }

    public void setAdjunctUrl(String adjunctUrl) {
        this.adjunctUrl = adjunctUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order: id, author, title, type,
        // platform, subjectType, detail, date, adjunctUrl, adjunctUri.
        dest.writeInt(this.id);
        dest.writeString(this.author);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.platform);
        dest.writeString(this.subjectType);
        dest.writeString(this.detail);
        dest.writeLong(this.date);
        dest.writeString(this.adjunctUrl);
        dest.writeString(this.adjunctUri);
    }

    protected PublishInfoEntity(Parcel in) {
        this.id = in.readInt();
        this.author = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.platform = in.readInt();
        this.subjectType = in.readString();
        this.detail = in.readString();
        this.date = in.readLong();
        this.adjunctUrl = in.readString();
        this.adjunctUri = in.readString();
    }

    /**
     * Creator here is Parcelable.Creator, reached through the interface this class implements.
     * Android finds it by the field name CREATOR.
     */
    public static final Creator<PublishInfoEntity> CREATOR = new Creator<PublishInfoEntity>() {
        @Override
        public PublishInfoEntity createFromParcel(Parcel source) {
            return new PublishInfoEntity(source);
        }

        @Override
        public PublishInfoEntity[] newArray(int size) {
            return new PublishInfoEntity[size];
        }
    };
}
