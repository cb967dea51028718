/*
 * Represents a chat contact with its id, display name, picture URL and type, and keeps the
 * contact's most recent message plus a running history of messages. compare merges newer profile
 * data into an existing contact and sets isSaveDB when something changed, and callers can read
 * that flag to decide whether to store the contact. compareTo orders contacts by their last
 * message, newest first. Only userId, userName, picUrl and type cross a Parcel. After
 * unmarshalling, lastMessage is null, the history is a fresh empty list, and checked and isSaveDB
 * are false.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ContactBean extends BaseBean implements Comparable<ContactBean> {

    public static final String UserID = "user_id";
    public static final String ReceiveType = "receive_type";
    private String userId;
    private String userName;
    private String picUrl;
    private int type;
    /**
     * transient keeps the selection flag out of Java serialization; it is also left out of the
     * Parcel form.
     */
    private transient boolean checked = false;
    private MessageBean lastMessage;
    /**
     * Starts as an empty list so addMessageBean can append at once. After setHistoryMsgs(null),
     * appending stops but lastMessage still updates.
     */
    private List<MessageBean> historyMsgs = new ArrayList<MessageBean>();
    private boolean isSaveDB = false;//是否需要更新数据库


    public ContactBean(){}

    public ContactBean(int type, String picUrl, String userName, String userId) {
        this.type = type;
        this.picUrl = picUrl;
        this.userName = userName;
        this.userId = userId;
    }

    /**
     * Copies type, userName and picUrl from the given contact when they differ, comparing strings
     * in a null-safe way: null against "Tom" counts as a change, null against null does not.
     * isSaveDB is only ever set to true here and never cleared, so it stays set until
     * setSaveDB(false). userId is not compared, and a null argument does nothing.
     */
    public void compare(ContactBean contactBean) {
        if (contactBean!=null){
            if (type!=contactBean.getType()){
                type = contactBean.getType();
                isSaveDB = true;
            }

            if (userName == null ? contactBean.getUserName() != null : !userName.equals(contactBean.getUserName())){
                userName = contactBean.getUserName();
                isSaveDB = true;
            }

            if (picUrl == null ? contactBean.getPicUrl() != null : !picUrl.equals(contactBean.getPicUrl())){
                picUrl = contactBean.getPicUrl();
                isSaveDB = true;
            }
        }


    }

    public boolean isSaveDB() {
        return isSaveDB;
    }

    public void setSaveDB(boolean saveDB) {
        isSaveDB = saveDB;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<MessageBean> getHistoryMsgs() {
        return historyMsgs;
    }

    public void setHistoryMsgs(List<MessageBean> historyMsgs) {
        this.historyMsgs = historyMsgs;
    }

    public MessageBean getLastMessage() {
        return lastMessage;
    }

    /**
     * Makes the message the latest one and appends it to the history when the history list exists.
     */
    public void addMessageBean(MessageBean messageBean) {
        lastMessage = messageBean;
        if (historyMsgs!=null){
            historyMsgs.add(lastMessage);
        }
    }
    public void setLastMessage(MessageBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int compareTo(ContactBean another) {
        if (another.getLastMessage() == null) {
            return lastMessage == null ? 0 : -1;
        }
        if (lastMessage == null) {
            return 1;
        }
        return -lastMessage.getCreateTime().compareTo(
                another.getLastMessage().getCreateTime());
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Contact(");
        builder.append("userid:").append(userId).append("-");
        builder.append("userName:").append(userName).append("-");
        builder.append("picUrl:").append(picUrl);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Reads the four fields in the same order writeToParcel writes them; the message fields keep
     * their initial values.
     */
    protected ContactBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        picUrl = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(picUrl);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator<ContactBean> CREATOR = new Parcelable.Creator<ContactBean>() {
        @Override
        public ContactBean createFromParcel(Parcel in) {
            return new ContactBean(in);
        }

        @Override
        public ContactBean[] newArray(int size) {
            return new ContactBean[size];
        }
    };
}
