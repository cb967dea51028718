/*
 * Holds one message with its owner, sender and receiver contacts, send time, title, body,
 * attachment and integer codes for send type, content kind and receipt, plus the constant values
 * those codes take. writeToParcel writes the fields in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence. CREATOR calls that constructor when Android
 * rebuilds a message from a Parcel. compareTo orders message lists first by receipt code and then
 * by send time, newest first.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean extends BaseBean implements Comparable<MessageBean> {

    /**
     * These are codes for the type field. Together with MsgType_System, MsgType_Share and
     * MsgType_Inform below, they take the values 0 to 4 with no repeats.
     */
    public static final int MsgType_Person = 0; // 个人消息
    public static final int MsgType_Group = 1; // 群组消息
    /**
     * Codes for plugType run from 0 to 4 and reuse the numbers of the type codes, so a value means
     * something only next to the field it came from.
     */
    public static final int MsgPlug_Text = 0; // 文本
    public static final int MsgPlug_Picture = 1; // 图片
    public static final int MsgPlug_Voice = 2; // 语音
    public static final int MsgPlug_Video = 3; // 视频
    public static final int MsgPlug_Adjunct = 4; // 附件
    public static final int MsgHandlerInitData = 1;
    public static final int MsgHandlerPreData = 2;
    public static final int MsgHandlerReceiptData = 3;
    public static final int MsgHandlerRemoveData = 4;
    public static final int MsgHandlerDetailData = 5;
    public static final int MsgHandlerRefreshData = 6;
    public static final int MsgHandlerSearchData = 7;
    public static final int MsgHandlerDeleteData = 8;
    public static final int MsgType_System = 2; // 系统公告
    public static final int MsgType_Share = 3; // 家校互动
    public static final int MsgType_Inform = 4; // 通知消息
    /**
     * 0 means a receipt is required and 1 means none is. The attachment codes below follow the
     * same pattern, with 0 for yes.
     */
    public static final int MsgReceipt_Yes = 0; // 需回执
    public static final int MsgReceipt_No = 1; // 无需回执
    public static final int MsgAttachment_Yes = 0; // 附件
    public static final int MsgAttachment_No = 1; // 无附件
    /**
     * Receive-type codes are -1 and 10 to 13, so none of them equals one of the 0 to 4 type codes.
     */
    public static final int MsgReceiveType_Inform = -1; // 通知消息
    public static final int MsgReceiveType_System = 10; // 系统公告
    public static final int MsgReceiveType_Personal = 11; // 个人消息
    public static final int MsgReceiveType_Classs = 12; // 班级消息--家校互动
    public static final int MsgReceiveType_Group = 13; // 群组消息
    // 群发的时候就是消息表的id, 非群发的时候是消息用户表的id
    private long id = 0L;
    private String saveUser; // 储存所属人
    private ContactBean fromUser; // 发件人
    private ContactBean toUser; // 收件人
    private String createTime; // 发送时间--createTime
    private String title;// 标题
    private String desc; // 描述
    private String attachment;// 附件
    /**
     * This field is boxed so it can stay null when unset. The parcel code writes it with
     * writeValue, which preserves null.
     */
    private Integer type; // 消息类型, 判断是否是群发
    private Integer plugType; // 消息插件类型
    private String usmID; // 接收人的usmID, 唯一标识
    private int receipt = MsgReceipt_No;// 默认无需回执

    public MessageBean() {
    }

    public String getAttachment() {
        return attachment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public ContactBean getFromUser() {
        return fromUser;
    }

    public Long getId() {
        return id;
    }

    public Integer getPlugType() {
        return plugType;
    }

    public int getReceipt() {
        return receipt;
    }

    public String getSaveUser() {
        return saveUser;
    }

    public String getTitle() {
        return title;
    }

    public ContactBean getToUser() {
        return toUser;
    }

    public Integer getType() {
        return type;
    }

    public String getUsmID() {
        return usmID;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromUser(ContactBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The argument is unboxed into the primitive field, so the caller must not pass null or a
     * NullPointerException is thrown.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setPlugType(Integer plugType) {
        this.plugType = plugType;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setSaveUser(String saveUser) {
        this.saveUser = saveUser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUser(ContactBean toUser) {
        this.toUser = toUser;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUsmID(String usmID) {
        this.usmID = usmID;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("MessageBean(");
        sb.append("id:").append(id).append("-");
        sb.append("saveUser:").append(saveUser).append("-");
        // fromUser and toUser are appended as objects, so either one being null prints as "null".
        sb.append("fromUser:").append(fromUser).append("-");
        sb.append("toUser:").append(toUser).append("-");
        sb.append("createTime:").append(createTime).append("-");
        sb.append("title:").append(title).append("-");
        sb.append("desc:").append(desc).append("-");
        sb.append("attachment:").append(attachment).append("-");
        sb.append("type:").append(type).append("-");
        sb.append("plugType:").append(plugType).append("-");
        sb.append("usmID:").append(usmID).append("-");
        sb.append("receipt:").append(receipt);
        sb.append(")");
        return sb.toString();
    }

    /**
     * 逆序比较, 升序的时候返回负数, 相反, 所以这里面采用对调compareTo两边的位置
     */
    @Override
    public int compareTo(MessageBean another) {
        if (this.getReceipt() == another.getReceipt()) {
            // With the same receipt code, the argument's createTime is compared against this
            // one's, so a later time string sorts first. For example, this "0930" against "1005"
            // gives a positive result, and this message goes after.
            return another.getCreateTime().compareTo(this.createTime);
        } else {
            // With different receipt codes, the difference is negated, so the larger code sorts
            // first. For example, this = 0 against 1 gives -(0 - 1) = 1, which puts messages
            // needing no receipt ahead.
            return -(this.getReceipt() - another.getReceipt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this write order must match the reads in the Parcel
        // constructor exactly. A new field has to be added at the same position on both sides.
        dest.writeLong(id);
        dest.writeString(saveUser);
        // writeParcelable also records the contact's class so the contact can be recreated. A null
        // contact is written as null and reads back as null.
        dest.writeParcelable(fromUser, flags);
        dest.writeParcelable(toUser, flags);
        dest.writeString(createTime);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(attachment);
        // writeValue tags the value with its type, so a null Integer survives the trip. readValue
        // returns an Object, which is why the reads below need casts.
        dest.writeValue(type);
        dest.writeValue(plugType);
        dest.writeString(usmID);
        dest.writeInt(receipt);
    }

    protected MessageBean(Parcel in) {
        id = in.readLong();
        saveUser = in.readString();
        fromUser = in.readParcelable(ContactBean.class.getClassLoader());
        toUser = in.readParcelable(ContactBean.class.getClassLoader());
        createTime = in.readString();
        title = in.readString();
        desc = in.readString();
        attachment = in.readString();
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        plugType = (Integer) in.readValue(Integer.class.getClassLoader());
        usmID = in.readString();
        receipt = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a MessageBean from a
     * Parcel. newArray supplies typed arrays of the right length.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
