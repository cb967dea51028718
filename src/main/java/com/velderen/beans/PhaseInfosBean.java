/*
 * Holds one school phase as a numeric id, a name, a description and a state flag. Its only
 * constructor takes a Parcel, so instances are built through CREATOR and can then be changed with
 * setters.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学段信息
 */

public class PhaseInfosBean extends BaseBean {
    private int id; // 学段Id
    private String phName; // 学段名称
    private String phInfo; // 描述
    private int state; // 状态, 1:有效; 0:无效

    /**
     * Reads id, phName, phInfo, state in that order, which must match writeToParcel. Ints use
     * readInt and strings use readString, so a change in order would misread the types.
     */
    protected PhaseInfosBean(Parcel in) {
        this.id = in.readInt();
        this.phName = in.readString();
        this.phInfo = in.readString();
        this.state = in.readInt();
    }


    public int getId() {
        return id;
    }

    public String getPhInfo() {
        return phInfo;
    }

    public String getPhName() {
        return phName;
    }

    public int getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhInfo(String phInfo) {
        this.phInfo = phInfo;
    }

    public void setPhName(String phName) {
        this.phName = phName;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.phName);
        dest.writeString(this.phInfo);
        dest.writeInt(this.state);
    }

    /**
     * Android locates this field by its name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PhaseInfosBean> CREATOR = new Parcelable.Creator<PhaseInfosBean>() {
        @Override
        public PhaseInfosBean createFromParcel(Parcel source) {
            return new PhaseInfosBean(source);
        }

        @Override
        public PhaseInfosBean[] newArray(int size) {
            return new PhaseInfosBean[size];
        }
    };
}
