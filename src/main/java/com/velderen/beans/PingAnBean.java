/*
 * Holds four strings, cstream, mstream, name and ipcName, each with a getter and setter.
 * writeToParcel and the protected Parcel constructor carry them across Android Parcels in one
 * fixed order. CREATOR connects that constructor to Android's unparcelling.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PingAnBean extends BaseBean {

    private String cstream;
    private String mstream;
    private String name;
    private String ipcName;

    /**
     * Leaves every field null until the setters run.
     */
    public PingAnBean() {
    }

    public String getCstream() {
        return cstream;
    }

    public String getIpcName() {
        return ipcName;
    }

    public String getMstream() {
        return mstream;
    }

    public String getName() {
        return name;
    }

    public void setCstream(String cstream) {
        this.cstream = cstream;
    }

    public void setIpcName(String ipcName) {
        this.ipcName = ipcName;
    }

    public void setMstream(String mstream) {
        this.mstream = mstream;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is cstream, mstream, name, ipcName. All four are strings, so a mismatch
        // with the reading constructor would not fail but would silently swap values.
        dest.writeString(this.cstream);
        dest.writeString(this.mstream);
        dest.writeString(this.name);
        dest.writeString(this.ipcName);
    }

    protected PingAnBean(Parcel in) {
        this.cstream = in.readString();
        this.mstream = in.readString();
        this.name = in.readString();
        this.ipcName = in.readString();
    }

    public static final Parcelable.Creator<PingAnBean> CREATOR = new Parcelable.Creator<PingAnBean>() {
        @Override
        public PingAnBean createFromParcel(Parcel source) {
            return new PingAnBean(source);
        }

        @Override
        public PingAnBean[] newArray(int size) {
            return new PingAnBean[size];
        }
    };
}
