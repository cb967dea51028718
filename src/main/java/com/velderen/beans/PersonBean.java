/*
 * Holds one class-membership row: class id, name, head teacher, grade, class number, course id,
 * and the member's id, name and type. An isChecked flag marks selection. The nine string fields
 * travel through an Android Parcel in declaration order, but isChecked is not parcelled.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonBean extends BaseBean {

    /**
     * This field is transient and left out of writeToParcel, and its initializer runs in every
     * constructor. A copy rebuilt from a Parcel therefore always starts unchecked.
     */
    private transient boolean isChecked = false;
    private String cldId;// 云校班id',
    private String claName;// 班级名称',
    private String leader;// 班主任',
    private String grade;// 年级',
    private String claNo;// 班级号',
    private String couId;// 课程ID',
    private String memberId;// '家长或学生ID',
    private String memberName;// '名称'
    private String memberType;

    public PersonBean() {
        super();
    }

    public String getClaName() {
        return claName;
    }

    public String getClaNo() {
        return claNo;
    }

    public String getCldId() {
        return cldId;
    }

    public String getCouId() {
        return couId;
    }

    public String getGrade() {
        return grade;
    }

    public String getLeader() {
        return leader;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberType() {
        return memberType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine strings are written in declaration order, and the Parcel constructor reads them
        // in the same order. isChecked is skipped on both sides.
        dest.writeString(this.cldId);
        dest.writeString(this.claName);
        dest.writeString(this.leader);
        dest.writeString(this.grade);
        dest.writeString(this.claNo);
        dest.writeString(this.couId);
        dest.writeString(this.memberId);
        dest.writeString(this.memberName);
        dest.writeString(this.memberType);
    }

    protected PersonBean(Parcel in) {
        this.cldId = in.readString();
        this.claName = in.readString();
        this.leader = in.readString();
        this.grade = in.readString();
        this.claNo = in.readString();
        this.couId = in.readString();
        this.memberId = in.readString();
        this.memberName = in.readString();
        this.memberType = in.readString();
    }

    /**
     * Android finds this field by its name and calls the Parcel constructor through it.
     */
    public static final Parcelable.Creator<PersonBean> CREATOR = new Parcelable.Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel source) {
            return new PersonBean(source);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };
}
