/*
 * Holds a parent's contact record as five strings: id, name, mobile number, telephone and email.
 * The five-argument constructor sets every field at once, and the setters change them one at a
 * time. writeToParcel and the protected Parcel constructor carry the fields across Android Parcels
 * in one fixed order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentClassBean extends BaseBean {
    private String parId;// '家长ID',
    private String parName;// '家长姓名',
    private String mobile;// '手机号',
    private String telephone;// '电话',
    private String email;// '邮箱'

    public ParentClassBean() {
    }

    public ParentClassBean(String parId, String parName, String mobile, String telephone, String email) {
        this.parId = parId;
        this.parName = parName;
        this.mobile = mobile;
        this.telephone = telephone;
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getParId() {
        return parId;
    }

    public String getParName() {
        return parName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setParId(String parId) {
        this.parId = parId;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a String and none is a file descriptor, which is what
        // describeContents reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is parId, parName, mobile, telephone, email. This matches both the
        // five-argument constructor's argument order and the reads in the Parcel constructor, so
        // all three must change together.
        dest.writeString(this.parId);
        dest.writeString(this.parName);
        dest.writeString(this.mobile);
        dest.writeString(this.telephone);
        dest.writeString(this.email);
    }

    protected ParentClassBean(Parcel in) {
        this.parId = in.readString();
        this.parName = in.readString();
        this.mobile = in.readString();
        this.telephone = in.readString();
        this.email = in.readString();
    }

    /**
     * Android uses this field, by its name, to create instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<ParentClassBean> CREATOR = new Parcelable.Creator<ParentClassBean>() {
        @Override
        public ParentClassBean createFromParcel(Parcel source) {
            return new ParentClassBean(source);
        }

        @Override
        public ParentClassBean[] newArray(int size) {
            return new ParentClassBean[size];
        }
    };
}
