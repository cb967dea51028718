/*
 * Extends UserBean with sex, landline and email strings and adds them to both its text form and
 * its Parcel form. The parent class writes and reads its own fields first, and then this class
 * appends or reads its three. The two halves must therefore keep the same sequence.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentUserBean extends UserBean {


    private String sex; // 0==男,1==女
    private String telephone; // 固定电话
    private String email; // email

    public ParentUserBean() {
    }

    public String getEmail() {
        return email;
    }

    public String getSex() {
        return sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toString() {
        // String.format prints any null field as "null".
        return super.toString() + String.format(",telephone:%s,email:%s,sex:%s", telephone, email, sex);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These are parcelled as telephone, email, sex, which is not the declaration order. The
        // Parcel constructor reads the same sequence right after super(in).
        dest.writeString(this.telephone);
        dest.writeString(this.email);
        dest.writeString(this.sex);
    }

    protected ParentUserBean(Parcel in) {
        super(in);
        this.telephone = in.readString();
        this.email = in.readString();
        this.sex = in.readString();
    }

    public static final Parcelable.Creator<ParentUserBean> CREATOR = new Parcelable.Creator<ParentUserBean>() {
        @Override
        public ParentUserBean createFromParcel(Parcel source) {
            return new ParentUserBean(source);
        }

        @Override
        public ParentUserBean[] newArray(int size) {
            return new ParentUserBean[size];
        }
    };
}
