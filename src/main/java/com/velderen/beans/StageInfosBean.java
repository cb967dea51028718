/*
 * Holds one stage record (id, name, number and status text) and carries it across an Android
 * Parcel. writeToParcel and the Parcel constructor are a pair that must list the fields in the
 * same order, and CREATOR gives the platform that constructor for rebuilding instances.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class StageInfosBean extends BaseBean {

    private int id;
    private String staName;
    private int staNo;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaName() {
        return staName;
    }

    public void setStaName(String staName) {
        this.staName = staName;
    }

    public int getStaNo() {
        return staNo;
    }

    public void setStaNo(int staNo) {
        this.staNo = staNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads int, string, int, string in the order writeToParcel writes them; reordering either
     * side shifts every later read onto the wrong field.
     */
    protected StageInfosBean(Parcel in) {
        this.id = in.readInt();
        this.staName = in.readString();
        this.staNo = in.readInt();
        this.status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(this.staName);
        dest.writeInt(this.staNo);
        dest.writeString(this.status);
    }

    public static final Parcelable.Creator<StageInfosBean> CREATOR = new Parcelable.Creator<StageInfosBean>() {
        @Override
        public StageInfosBean createFromParcel(Parcel source) {return new StageInfosBean(source);}

        @Override
        public StageInfosBean[] newArray(int size) {return new StageInfosBean[size];}
    };
}
