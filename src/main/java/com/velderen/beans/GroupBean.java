/*
 * Describes a group by id, name, owner and picture URL, plus two in-memory UI flags for whether it
 * is checked and enabled. Only the four strings are written to a parcel; the flags are left out.
 */
package com.velderen.beans;

import android.os.Parcel;

public class GroupBean extends BaseBean {
    public static final int Extras_Group_Type = 2;

    private String groupId;
    private String groupName;
    private String owner;
    private String picUrl;
    /**
     * transient keeps this flag out of Java serialization and out of serializers that skip
     * transient fields. writeToParcel also omits it, so a copy rebuilt from a parcel starts
     * unchecked.
     */
    private transient boolean isChecked = false;

    /**
     * Defaults to true. As with isChecked, a group rebuilt from a parcel gets this initializer
     * value, not the sender's state.
     */
    private transient boolean isEnabled = true;

    public GroupBean() {

    }

    public GroupBean(String groupId, String groupName, String owner, String picUrl) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.picUrl = picUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.owner);
        dest.writeString(this.picUrl);
    }

    /**
     * Field initializers run before this body, so after reading the four strings the group has
     * isChecked false and isEnabled true, whatever they were when written.
     */
    protected GroupBean(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.owner = in.readString();
        this.picUrl = in.readString();
    }

    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
