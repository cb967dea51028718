/*
 * Parcelable user record holding id, phone, real name, nickname, creation time, type code, type
 * name and picture url, plus string keys paired with int codes for user types, update kinds and
 * password flows. getUsefulName picks the first non-empty value among real name, nickname and
 * phone. Equality and hashing use only userId. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 用户信息
 *
 */

public class UserBean extends BaseBean {


    public final static String UserId = "userId";
    /**
     * User type codes run from 0 to 4, and UserRetrievePwd continues the same sequence at 5, so no
     * two values in this group are equal.
     */
    public final static int UserTypeAdmin = 0;
    public final static int UserTypeStudent = 1;
    public final static int UserTypeTeacher = 2;
    public final static int UserTypeParent = 3;
    public final static int UserTypeTemp = 4;
    public final static int UserRetrievePwd = 5;

    public final static String UserUpdateInfo = "update_type";
    /**
     * Codes 1 to 4 pair with the key UserUpdateInfo and overlap the numbers above, so the key, not
     * the number, tells the groups apart.
     */
    public final static int UserUpdateSex = 1;
    public final static int UserUpdateName = 2;
    public final static int UserUpdateHeader = 3;
    public final static int UserUpdateEmail = 4;

    public final static String UserPwdType = "user_pwd_type";
    public final static int ValidateModify = 1;
    public final static int ValidateRetrieve = 2;

    private String userId;          //用户ID
    private String mobile;          //电话号码
    private String userName;        //真实姓名
    private String displayName;     //昵称
    private String createTime;      //创建时间

    private String userTypeName;    //类型名称
    private int userType;           //用户类型

    private String picurl;

    public UserBean() {

    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so with userName "" and displayName "nick" the
     * result is "nick"; when all three are empty, mobile is returned as it is, which may be null
     * or empty.
     */
    public String getUsefulName() {
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        } else {
            if (!TextUtils.isEmpty(displayName)) {
                return displayName;
            } else {
                return mobile;
            }
        }
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, unlike instanceof, makes a subclass instance never equal a
        // plain UserBean.
        if (o == null || getClass() != o.getClass()) return false;

        UserBean userBean = (UserBean) o;

        return userId.equals(userBean.userId);

    }

    /**
     * The hash comes from userId, matching equals, and is 0 when userId is null.
     */
    @Override
    public int hashCode() {
        return userId != null ? userId.hashCode() : 0;
    }

    @Override
    public String toString() {

        // userId and picurl are left out of this text.
        return String
                .format("userName:%s,displayName:%s,mobile:%s,userType:%d,userTypeName:%s,"
                                + "createtime:%s", userName, displayName, mobile,
                        userType, userTypeName, createTime);
    }

    @Override
    public UserBean clone() {
        UserBean o = null;
        try {
            // If CloneNotSupportedException is thrown, the trace is printed and null is returned,
            // so callers get null rather than an exception.
            o = (UserBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads these eight values
        // back in exactly this order, so adding or moving a field means changing both places
        // together.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(displayName);
        dest.writeString(mobile);
        dest.writeInt(userType);
        dest.writeString(userTypeName);
        dest.writeString(createTime);
        dest.writeString(picurl);
    }

    protected UserBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        displayName = in.readString();
        mobile = in.readString();
        userType = in.readInt();
        userTypeName = in.readString();
        createTime = in.readString();
        picurl = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, and newArray
     * supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
