/*
 * Holds one published user message with these fields: ids, author name and avatar, time string,
 * content, type code and name, title, and three integer flags for receive type, receipt and
 * attachment. compareTo sorts lists newest first by the createTime string and puts null times
 * last. writeToParcel and the protected Parcel constructor carry all twelve fields across Android
 * Parcels in one fixed order, and CREATOR links that constructor to Android.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishMessageBean extends BaseBean implements Comparable<PublishMessageBean> {
    private String usmId; // 用户消息ID
    private String userId; // 用户ID
    private String userName; // 用户名称
    private String inPicUrl; //头像
    private String createTime; // 消息发表时间
    private String content; // 消息内容
    private int usmType; // 消息类型
    private String usmTypeName; // 消息分类名称
    private String title; // 消息标题
    /**
     * receiveType, receipt and attachment are plain ints, so they read as 0 rather than null when
     * unset.
     */
    private int receiveType; // 信息接受类型
    private int receipt; // 是否需要回执
    private int attachment; // 是否有附件

    public PublishMessageBean() {
    }

    /**
     * Takes all twelve values in field declaration order, which is also the Parcel order, so one
     * call fills the bean completely.
     */
    public PublishMessageBean(String usmId, String userId, String userName, String inPicUrl,
                              String createTime, String content, int usmType, String usmTypeName, String title, int receiveType,
                              int receipt, int attachment) {
        this.usmId = usmId;
        this.userId = userId;
        this.userName = userName;
        this.inPicUrl = inPicUrl;
        this.createTime = createTime;
        this.content = content;
        this.usmType = usmType;
        this.usmTypeName = usmTypeName;
        this.title = title;
        this.receiveType = receiveType;
        this.receipt = receipt;
        this.attachment = attachment;
    }

    /**
     * 按发表时间降序排序
     */
    @Override
    public int compareTo(PublishMessageBean publishMessageBean) {
        // The comparison is case-insensitive on the argument's createTime against this one's,
        // which gives descending order when the time strings are formatted to sort lexically. A
        // message without createTime sorts after one that has it.
        if (publishMessageBean.getCreateTime() == null) {
            // If the argument has no time, the result is 0 when this message also has none.
            // Otherwise it is -1, so this message, which has a time, comes first.
            return createTime == null ? 0 : -1;
        }
        if (createTime == null) {
            return 1;
        }
        // When both times are present, this "0930" against an argument of "1005" gives a positive
        // result, so the later "1005" sorts ahead. Letters that differ only in case compare equal.
        return publishMessageBean.getCreateTime().compareToIgnoreCase(this.createTime);
    }

    public int getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInPicUrl() {
        return inPicUrl;
    }

    public int getReceipt() {
        return receipt;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUsmId() {
        return usmId;
    }

    public int getUsmType() {
        return usmType;
    }

    public String getUsmTypeName() {
        return usmTypeName;
    }

    public void setAttachment(int attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setInPicUrl(String inPicUrl) {
        this.inPicUrl = inPicUrl;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsmId(String usmId) {
        this.usmId = usmId;
    }

    public void setUsmType(int usmType) {
        this.usmType = usmType;
    }

    public void setUsmTypeName(String usmTypeName) {
        this.usmTypeName = usmTypeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString and the four int codes through writeInt. The constructor
        // below must read each value with the matching call at the same position, because an int
        // and a string take different space in the Parcel.
        dest.writeString(this.usmId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.inPicUrl);
        dest.writeString(this.createTime);
        dest.writeString(this.content);
        dest.writeInt(this.usmType);
        dest.writeString(this.usmTypeName);
        dest.writeString(this.title);
        dest.writeInt(this.receiveType);
        dest.writeInt(this.receipt);
        dest.writeInt(this.attachment);
    }

    protected PublishMessageBean(Parcel in) {
        // Reads in the same order as writeToParcel. A mismatch at any position shifts every later
        // field.
        this.usmId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.inPicUrl = in.readString();
        this.createTime = in.readString();
        this.content = in.readString();
        this.usmType = in.readInt();
        this.usmTypeName = in.readString();
        this.title = in.readString();
        this.receiveType = in.readInt();
        this.receipt = in.readInt();
        this.attachment = in.readInt();
    }

    /**
     * Android finds this field by its name to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PublishMessageBean> CREATOR = new Parcelable.Creator<PublishMessageBean>() {
        @Override
        public PublishMessageBean createFromParcel(Parcel source) {
            return new PublishMessageBean(source);
        }

        @Override
        public PublishMessageBean[] newArray(int size) {
            return new PublishMessageBean[size];
        }
    };
}
