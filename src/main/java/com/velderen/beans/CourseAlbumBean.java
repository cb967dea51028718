/*
 * Describes a course album: its id, name, creation time, the number of items it holds in total and
 * the counts per kind (video, document, mini and picture). Values come from the constructor or
 * setters and cross a Parcel in a fixed order that the Parcel constructor and writeToParcel share.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseAlbumBean extends BaseBean {

    public static final String Album_ID = "album_id";
    public static final String Album_Name = "album_name";

    private String id;
    /**
     * Creation time is a long here, written and read with writeLong and readLong.
     */
    private long createTime;
    private String albumName;
    /**
     * allCount is stored on its own and is not computed from the per-kind counts, so nothing in
     * this class keeps it equal to their sum.
     */
    private int allCount;
    private int videoCount;
    private int docCount;
    private int miniCount;
    private int picCount;

    public CourseAlbumBean(){}

    public CourseAlbumBean(String id, long createTime, String albumName, int allCount, int videoCount, int docCount, int miniCount, int picCount) {
        this.id = id;
        this.createTime = createTime;
        this.albumName = albumName;
        this.allCount = allCount;
        this.videoCount = videoCount;
        this.docCount = docCount;
        this.miniCount = miniCount;
        this.picCount = picCount;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getMiniCount() {
        return miniCount;
    }

    public void setMiniCount(int miniCount) {
        this.miniCount = miniCount;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The order must match writeToParcel: id, createTime as a long, albumName, then allCount,
     * videoCount, docCount, miniCount and picCount as ints. The reader goes by position alone, so
     * swapping two of the ints on one side would quietly exchange two counts rather than fail.
     */
    protected CourseAlbumBean(Parcel in) {
        id = in.readString();
        createTime = in.readLong();
        albumName = in.readString();
        allCount = in.readInt();
        videoCount = in.readInt();
        docCount = in.readInt();
        miniCount = in.readInt();
        picCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(createTime);
        dest.writeString(albumName);
        dest.writeInt(allCount);
        dest.writeInt(videoCount);
        dest.writeInt(docCount);
        dest.writeInt(miniCount);
        dest.writeInt(picCount);
    }

    /**
     * Rebuilds albums through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CourseAlbumBean> CREATOR = new Parcelable.Creator<CourseAlbumBean>() {
        @Override
        public CourseAlbumBean createFromParcel(Parcel in) {
            return new CourseAlbumBean(in);
        }

        @Override
        public CourseAlbumBean[] newArray(int size) {
            return new CourseAlbumBean[size];
        }
    };
}
