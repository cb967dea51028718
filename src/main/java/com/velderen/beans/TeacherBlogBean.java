/*
 * Holds one blog post with its author, text, time, numeric flags and counters, plus lists of
 * comments and attachments, and carries it all across an Android Parcel. The Integer fields may be
 * null, so they travel with writeValue and readValue rather than writeInt. The two lists travel as
 * typed lists built from each element class's CREATOR. The Parcel constructor and writeToParcel
 * must list the fields in one order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeacherBlogBean extends BaseBean {
    /**
     * Like and attachment flags use 0 for yes and 1 for no, while the comment flags below use 1
     * for yes, so compare with these constants instead of reading the values as booleans.
     */
    public static final int Like_Yes = 0;
    public static final int Like_No = 1;

    public static final int Comment_Yes = 1;
    public static final int Comment_No = 0;

    public static final int Attachment_Yes = 0;
    public static final int Attachment_No = 1;

    private String ubdId;
    private String userName;
    private String content;
    private String createTime;
    /**
     * Boxed so an absent value can stay null; the getters then return null, and unboxing that into
     * an int throws NullPointerException.
     */
    private Integer attachment;
    private Integer comment;
    private Integer likes;
    private Integer count;
    private Integer lstatus;
    private String picurl;
    private List<BlogCommentBean> commentList;
    private List<BlogAttachBean> attachList;

    public String getUbdId() {
        return ubdId;
    }

    public void setUbdId(String ubdId) {
        this.ubdId = ubdId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getAttachment() {
        return attachment;
    }

    public void setAttachment(Integer attachment) {
        this.attachment = attachment;
    }

    public Integer getComment() {
        return comment;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getLstatus() {
        return lstatus;
    }

    public void setLstatus(Integer lstatus) {
        this.lstatus = lstatus;
    }

    public List<BlogCommentBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<BlogCommentBean> commentList) {
        this.commentList = commentList;
    }

    public List<BlogAttachBean> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<BlogAttachBean> attachList) {
        this.attachList = attachList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public TeacherBlogBean() {
    }

    protected TeacherBlogBean(Parcel in) {
        this.ubdId = in.readString();
        this.userName = in.readString();
        // picurl is third in the Parcel, after userName, even though its accessors sit at the end
        // of the class; writeToParcel uses the same slot.
        this.picurl = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        // readValue reads the type tag that writeValue stored and returns an Integer or null,
        // hence the cast.
        this.attachment = (Integer) in.readValue(Integer.class.getClassLoader());
        this.comment = (Integer) in.readValue(Integer.class.getClassLoader());
        this.likes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.count = (Integer) in.readValue(Integer.class.getClassLoader());
        this.lstatus = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each list is rebuilt with its element class's CREATOR; a list written as null by
        // writeTypedList comes back as null, not empty.
        this.commentList = in.createTypedArrayList(BlogCommentBean.CREATOR);
        this.attachList = in.createTypedArrayList(BlogAttachBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ubdId);
        dest.writeString(this.userName);
        dest.writeString(this.picurl);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeValue(this.attachment);
        dest.writeValue(this.comment);
        dest.writeValue(this.likes);
        dest.writeValue(this.count);
        dest.writeValue(this.lstatus);
        // writeTypedList writes each element's own fields without a class name, so the reader must
        // know the element type, as the constructor does.
        dest.writeTypedList(this.commentList);
        dest.writeTypedList(this.attachList);
    }

    public static final Parcelable.Creator<TeacherBlogBean> CREATOR = new Parcelable.Creator<TeacherBlogBean>() {
        @Override
        public TeacherBlogBean createFromParcel(Parcel source) {
            return new TeacherBlogBean(source);
        }

        @Override
        public TeacherBlogBean[] newArray(int size) {
            return new TeacherBlogBean[size];
        }
    };

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
