/*
 * Describes one classroom: identifiers, name, occupancy, application and room type, routing and
 * server addresses, verification mode, user rights, and planned start, end and creation times. It
 * moves through a Parcel, with the parcel constructor and writeToParcel walking fourteen fields in
 * one shared order. SchoolBean.getRoomInfo copies these values into an engine RoomInfo.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInterBean extends BaseBean {

    /**
     * Numeric id. SchoolBean.getRoomInfo passes this value, not the string roomId, to
     * RoomInfo.setRoomID.
     */
    private int id;
    /**
     * String identifier, kept separately from the numeric id above.
     */
    private String roomId;
    private String roomName;
    /**
     * Capacity and current occupancy are independent ints. Nothing here checks that curUserCount
     * stays at or below maxUserCount.
     */
    private int maxUserCount;
    private int curUserCount;
    private int appType;
    private String roomRouterAddr;
    private String srvAddr;
    private int roomAppId;
    /**
     * Name kept as spelled. SchoolBean.getRoomInfo passes it to RoomInfo.setVerifyMode.
     */
    private int vertifyMode;
    private int userRight;
    private int roomType;
    /**
     * Times are held as strings exactly as received; no parsing or time zone handling happens
     * here.
     */
    private String hopeStartTime;
    private String hopeEndTime;
    private String createTime;

    public RoomInterBean() {
    }


    /**
     * Reads strings and ints in the order writeToParcel writes them. The two methods must stay in
     * step, or every later field is read from the wrong slot.
     */
    protected RoomInterBean(Parcel in) {
        roomId = in.readString();
        roomName = in.readString();
        maxUserCount = in.readInt();
        curUserCount = in.readInt();
        appType = in.readInt();
        roomRouterAddr = in.readString();
        srvAddr = in.readString();
        roomAppId = in.readInt();
        vertifyMode = in.readInt();
        userRight = in.readInt();
        roomType = in.readInt();
        hopeStartTime = in.readString();
        hopeEndTime = in.readString();
        createTime = in.readString();
    }

    public static final Parcelable.Creator<RoomInterBean> CREATOR = new Parcelable.Creator<RoomInterBean>() {
        @Override
        public RoomInterBean createFromParcel(Parcel in) {
            return new RoomInterBean(in);
        }

        @Override
        public RoomInterBean[] newArray(int size) {
            return new RoomInterBean[size];
        }
    };

    /**
     * The arguments follow the parcel order. There is no id parameter; id is set through setId.
     */
    public RoomInterBean(String roomId, String roomName, int maxUserCount, int curUserCount, int appType, String roomRouterAddr, String srvAddr, int roomAppId, int vertifyMode, int userRight, int roomType, String hopeStartTime, String hopeEndTime, String createTime) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.maxUserCount = maxUserCount;
        this.curUserCount = curUserCount;
        this.appType = appType;
        this.roomRouterAddr = roomRouterAddr;
        this.srvAddr = srvAddr;
        this.roomAppId = roomAppId;
        this.vertifyMode = vertifyMode;
        this.userRight = userRight;
        this.roomType = roomType;
        this.hopeStartTime = hopeStartTime;
        this.hopeEndTime = hopeEndTime;
        this.createTime = createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAppType() {
        return appType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurUserCount() {
        return curUserCount;
    }

    public String getHopeEndTime() {
        return hopeEndTime;
    }

    public String getHopeStartTime() {
        return hopeStartTime;
    }

    public int getId() {
        return id;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public int getRoomAppId() {
        return roomAppId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomRouterAddr() {
        return roomRouterAddr;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getSrvAddr() {
        return srvAddr;
    }

    public int getUserRight() {
        return userRight;
    }

    public int getVertifyMode() {
        return vertifyMode;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurUserCount(int curUserCount) {
        this.curUserCount = curUserCount;
    }

    public void setHopeEndTime(String hopeEndTime) {
        this.hopeEndTime = hopeEndTime;
    }

    public void setHopeStartTime(String hopeStartTime) {
        this.hopeStartTime = hopeStartTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setRoomAppId(int roomAppId) {
        this.roomAppId = roomAppId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomRouterAddr(String roomRouterAddr) {
        this.roomRouterAddr = roomRouterAddr;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSrvAddr(String srvAddr) {
        this.srvAddr = srvAddr;
    }

    public void setUserRight(int userRight) {
        this.userRight = userRight;
    }

    public void setVertifyMode(int vertifyMode) {
        this.vertifyMode = vertifyMode;
    }


    /**
     * Builds a one-line comma-separated key:value dump, for example
     * roomId:r1,roomName:Math,maxUserCount:40,... Each %d slot takes an int field and each %s a
     * string. Changing a field's type without changing its format letter makes String.format throw
     * IllegalFormatConversionException.
     */
    @Override
    public String toString() {
        return String.format("roomId:%s,roomName:%s,maxUserCount:%d,curUserCount:%d,appType:%d," +
                        "roomRouterAddr:%s,srvAddr:%s,roomAppId:%d,vertifyMode:%d," +
                        "userRight:%d,roomType:%d,hopeStartTime:%s," +
                        "hopeEndTime:%s,createTime:%s",
                roomId,
                roomName,
                maxUserCount,
                curUserCount,
                appType,
                roomRouterAddr,
                srvAddr,
                roomAppId,
                vertifyMode,
                userRight,
                roomType,
                hopeStartTime,
                hopeEndTime,
                createTime);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: roomId, roomName, maxUserCount, curUserCount, appType, roomRouterAddr,
        // srvAddr, roomAppId, vertifyMode, userRight, roomType, hopeStartTime, hopeEndTime,
        // createTime.
        dest.writeString(roomId);
        dest.writeString(roomName);
        dest.writeInt(maxUserCount);
        dest.writeInt(curUserCount);
        dest.writeInt(appType);
        dest.writeString(roomRouterAddr);
        dest.writeString(srvAddr);
        dest.writeInt(roomAppId);
        dest.writeInt(vertifyMode);
        dest.writeInt(userRight);
        dest.writeInt(roomType);
        dest.writeString(hopeStartTime);
        dest.writeString(hopeEndTime);
        dest.writeString(createTime);
    }
}
