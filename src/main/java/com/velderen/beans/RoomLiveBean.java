/*
 * Describes one live broadcast and passes it through a Parcel: ids, name, description, capacity
 * and current viewers, a broadcast status, an enable flag, and start and end times. Class
 * constants give the meanings of the status and rstatus values and of four quality levels. The
 * fields themselves are plain ints, and nothing here checks that they hold one of those constants.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播信息实体
 */
public class RoomLiveBean extends BaseBean {

    /**
     * status uses 0 for waiting, 1 for live and 2 for ended. These overlap the numbers used by
     * rstatus below, so the two fields must not be swapped.
     */
    public final static int StatusWaiting = 0;//待机中
    public final static int StatusLiveing = 1;//直播中
    public final static int StatusLiveed = 2;//直播结束
    /**
     * rstatus uses 0 for enabled and 1 for closed. Because ints default to 0, a
     * default-constructed bean reads as enabled and, by status, as waiting.
     */
    public final static int RstatusOpen = 0;//启用
    public final static int RstatusClose = 1;//关闭

    /**
     * Quality levels run from 1 (best) to 4 (lowest). None of them is 0, so an unset int matches
     * no level.
     */
    public final static int SUPER = 1;//超清
    public final static int  HIGH= 2;//高清
    public final static int STANDARD = 3;//标清
    public final static int SMOOTH = 4;//流畅


    private String liveId;
    private String liveName;
    private String liveInfo;
    private String ltid;
    private int maxUserCount;
    private String crid;
    private int status;
    private int rstatus;
    private String startTime;
    private String endTime;

    
    /**
     * The field constructor has no parameter for this value, so it stays 0 until setCurUserCount
     * is called. It is still parceled, as the last field.
     */
    private int curUserCount;
    
    public RoomLiveBean() {
    }


    /**
     * Reads the eleven fields in writeToParcel's order: four strings, an int, a string, two ints,
     * two strings, an int.
     */
    protected RoomLiveBean(Parcel in) {
        liveId = in.readString();
        liveName = in.readString();
        liveInfo = in.readString();
        ltid = in.readString();

        maxUserCount = in.readInt();
        crid = in.readString();
        status = in.readInt();
        rstatus = in.readInt();
        startTime = in.readString();

        endTime = in.readString();
        curUserCount = in.readInt();
    }

    /**
     * Takes every field except curUserCount, in parcel order.
     */
    public RoomLiveBean(String liveId, String liveName, String liveInfo, String ltid, int maxUserCount, String crid, int status, int rstatus, String startTime, String endTime) {
        this.liveId = liveId;
        this.liveName = liveName;
        this.liveInfo = liveInfo;
        this.ltid = ltid;
        this.maxUserCount = maxUserCount;
        this.crid = crid;
        this.status = status;
        this.rstatus = rstatus;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static final Parcelable.Creator<RoomLiveBean> CREATOR = new Parcelable.Creator<RoomLiveBean>() {
        @Override
        public RoomLiveBean createFromParcel(Parcel in) {
            return new RoomLiveBean(in);
        }

        @Override
        public RoomLiveBean[] newArray(int size) {
            return new RoomLiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCrid() {
        return crid;
    }

    public int getCurUserCount() {
        return curUserCount;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public String getLiveName() {
        return liveName;
    }

    public String getLtid() {
        return ltid;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public int getRstatus() {
        return rstatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setCrid(String crid) {
        this.crid = crid;
    }

    public void setCurUserCount(int curUserCount) {
        this.curUserCount = curUserCount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveInfo(String liveInfo) {
        this.liveInfo = liveInfo;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public void setLtid(String ltid) {
        this.ltid = ltid;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setRstatus(int rstatus) {
        this.rstatus = rstatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the parcel constructor exactly. curUserCount goes last, so new fields are
        // simplest to append after it on both sides.
        dest.writeString(liveId);
        dest.writeString(liveName);
        dest.writeString(liveInfo);
        dest.writeString(ltid);

        dest.writeInt(maxUserCount);
        dest.writeString(crid);
        dest.writeInt(status);
        dest.writeInt(rstatus);
        dest.writeString(startTime);

        dest.writeString(endTime);
        dest.writeInt(curUserCount);
    }
}
