/*
 * Holds the playback address of a live lesson together with its ltid, vpid and liveType values. It
 * passes them through a Parcel as string, string, int, int.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播课url
 */
public class RoomLiveUrlBean extends BaseBean {

    private String liveUrl;
    private String ltid;
    private int vpid;
    private int liveType;

    public RoomLiveUrlBean() {
    }


    /**
     * Reads back in writeToParcel's order. A null liveUrl or ltid comes back as null.
     */
    protected RoomLiveUrlBean(Parcel in) {
        liveUrl = in.readString();
        ltid = in.readString();
        vpid = in.readInt();
        liveType = in.readInt();
    }

    public static final Parcelable.Creator<RoomLiveUrlBean> CREATOR = new Parcelable.Creator<RoomLiveUrlBean>() {
        @Override
        public RoomLiveUrlBean createFromParcel(Parcel in) {
            return new RoomLiveUrlBean(in);
        }

        @Override
        public RoomLiveUrlBean[] newArray(int size) {
            return new RoomLiveUrlBean[size];
        }
    };

    public int getLiveType() {
        return liveType;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getLtid() {
        return ltid;
    }

    public int getVpid() {
        return vpid;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setLtid(String ltid) {
        this.ltid = ltid;
    }

    public void setVpid(int vpid) {
        this.vpid = vpid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same four fields in the order the parcel constructor reads them.
        dest.writeString(liveUrl);
        dest.writeString(ltid);
        dest.writeInt(vpid);
        dest.writeInt(liveType);
    }
}
