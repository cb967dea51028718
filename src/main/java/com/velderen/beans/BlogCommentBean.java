/*
 * Holds one comment's author, avatar, time and text, carries it through a Parcel, and orders
 * comments newest first by comparing their createTime strings.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 评论实体
 */

public class BlogCommentBean extends BaseBean implements Comparable<BlogCommentBean> {

    private String userName;//用户名
    private String picurl;//用户头像
    private String createTime;//创建时间
    private String content;//评论内容

    public BlogCommentBean() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The read order userName, picurl, createTime, content must match the write order in
     * writeToParcel.
     */
    protected BlogCommentBean(Parcel in) {
        userName = in.readString();
        picurl = in.readString();
        createTime = in.readString();
        content = in.readString();
    }

    public static final Parcelable.Creator<BlogCommentBean> CREATOR = new Parcelable.Creator<BlogCommentBean>() {
        @Override
        public BlogCommentBean createFromParcel(Parcel in) {
            return new BlogCommentBean(in);
        }

        @Override
        public BlogCommentBean[] newArray(int size) {
            return new BlogCommentBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(picurl);
        dest.writeString(createTime);
        dest.writeString(content);
    }

    /**
     * Sorts descending by text: it returns rhs.createTime compared with this one, ignoring case.
     * With this "B" and rhs "A" the result is negative, so this comes first. Time strings must
     * share a format whose text order equals time order. A null rhs, or one with an empty
     * createTime, returns -1 and places this first whatever its own time.
     */
    @Override
    public int compareTo(BlogCommentBean rhs) {//按时间倒序
        if (rhs != null && !TextUtils.isEmpty(rhs.getCreateTime())) {
            // A comment without createTime sorts after one that has it.
            if (TextUtils.isEmpty(createTime)) {
                return 1;
            }
            return rhs.getCreateTime().compareToIgnoreCase(createTime);
        }
        return -1;
    }
}
