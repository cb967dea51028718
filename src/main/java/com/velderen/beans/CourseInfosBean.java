/*
 * Carries a course record: a numeric id, a school id, a course name, a course type, course info
 * text and a status string. Its only constructor reads from a Parcel, so within this class
 * instances come from CREATOR, and the getters and setters then read or change the fields.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseInfosBean extends BaseBean {

    private int id;
    private String schId;
    private String couName;
    private int couType;
    private String couInfo;
    private String status;

    /**
     * Reads id, schId, couName, couType, couInfo and status in the order writeToParcel writes
     * them. Ints and strings alternate, so this order is what makes each value be read with the
     * type it was written as.
     */
    protected CourseInfosBean(Parcel in) {
        this.id = in.readInt();
        this.schId = in.readString();
        this.couName = in.readString();
        this.couType = in.readInt();
        this.couInfo = in.readString();
        this.status = in.readString();
    }

    public String getCouInfo() {
        return couInfo;
    }

    public String getCouName() {
        return couName;
    }

    public int getCouType() {
        return couType;
    }

    public int getId() {
        return id;
    }

    public String getSchId() {
        return schId;
    }

    public String getStatus() {
        return status;
    }

    public void setCouInfo(String couInfo) {
        this.couInfo = couInfo;
    }

    public void setCouName(String couName) {
        this.couName = couName;
    }

    public void setCouType(int couType) {
        this.couType = couType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The only way shown to create an instance, since the constructor is protected and takes a
     * Parcel.
     */
    public static final Parcelable.Creator<CourseInfosBean> CREATOR = new Parcelable.Creator<CourseInfosBean>() {
        @Override
        public CourseInfosBean createFromParcel(Parcel in) {
            return new CourseInfosBean(in);
        }

        @Override
        public CourseInfosBean[] newArray(int size) {
            return new CourseInfosBean[size];
        }
    };

    /**
     * Must stay in step with the Parcel constructor field by field; a new field goes at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.schId);
        dest.writeString(this.couName);
        dest.writeInt(this.couType);
        dest.writeString(this.couInfo);
        dest.writeString(this.status);
    }
}
