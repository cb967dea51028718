/*
 * Represents one school node, with its id and name, an optional front user id and the classrooms
 * it hosts, all carried across a Parcel. getRoomInfo turns one of those classrooms into an engine
 * RoomInfo by combining the room's own values with the node's id, name and front user id. Callers
 * choose the room by its index in classRoomList.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralberex.engine.RoomInfo;

import java.util.List;

public class SchoolBean extends BaseBean {

    private String nodeId;
    private String nodeName;
    /**
     * frontUserID is a boxed Integer and may be null in the parcel; the four-argument constructor
     * handles it as an int.
     */
    private Integer frontUserID;

    /**
     * Each element is parceled through RoomInterBean's CREATOR. getRoomInfo indexes straight into
     * this list.
     */
    private List<RoomInterBean> classRoomList;

    public SchoolBean() {
    }


    protected SchoolBean(Parcel in) {
        nodeId = in.readString();
        nodeName = in.readString();
        // readValue pairs with the writeValue call in writeToParcel, so a null written there is
        // read back as null here.
        frontUserID = (Integer) in.readValue(Integer.class.getClassLoader());
        classRoomList = in.createTypedArrayList(RoomInterBean.CREATOR);
    }

    /**
     * The int argument is boxed into frontUserID, so a bean built this way never has a null front
     * user id.
     */
    public SchoolBean(String nodeId, String nodeName, int frontUserID, List<RoomInterBean> classRoomList) {
        this.nodeId = nodeId;
        this.nodeName = nodeName;
        this.frontUserID = frontUserID;
        this.classRoomList = classRoomList;
    }

    public static final Parcelable.Creator<SchoolBean> CREATOR = new Parcelable.Creator<SchoolBean>() {
        @Override
        public SchoolBean createFromParcel(Parcel in) {
            return new SchoolBean(in);
        }

        @Override
        public SchoolBean[] newArray(int size) {
            return new SchoolBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<RoomInterBean> getClassRoomList() {
        return classRoomList;
    }

    public Integer getFrontUserID() {
        return frontUserID;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * roomindex must be a valid index into classRoomList. For a list of three rooms, 0 to 2 work
     * and 3 throws IndexOutOfBoundsException; a null list throws NullPointerException. Every call
     * builds a new RoomInfo, so changes made to it do not reach this bean.
     */
    public RoomInfo getRoomInfo(int roomindex){
        RoomInfo roomInfo = new RoomInfo();
        RoomInterBean bean = classRoomList.get(roomindex);
        roomInfo.setMaxUserCount(bean.getMaxUserCount());
        roomInfo.setCurUserCount(bean.getCurUserCount());
        // RoomInfo's room id comes from the room's numeric id, not its string roomId.
        roomInfo.setRoomID(bean.getId());
        roomInfo.setRoomType(bean.getRoomType());
        roomInfo.setUserRight(bean.getUserRight());
        // The front user id setter is called only when a value is present.
        if (frontUserID != null) {
            roomInfo.setFrontUserId(frontUserID);
        }
        roomInfo.setVerifyMode(bean.getVertifyMode());
        roomInfo.setRoomName(bean.getRoomName());
        roomInfo.setRouterAddr(bean.getRoomRouterAddr());
        roomInfo.setServerAddr(bean.getSrvAddr());
        roomInfo.setNodeDoMainID(nodeId);
        roomInfo.setNodeDoMainName(nodeName);
        return roomInfo;
    }

    public void setClassRoomList(List<RoomInterBean> classRoomList) {
        this.classRoomList = classRoomList;
    }

    public void setFrontUserID(Integer frontUserID) {
        this.frontUserID = frontUserID;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    @Override
    public String toString() {
        // Lists only the node fields, not the classroom list. A null frontUserID is printed as
        // null by the %d slot.
        return String.format("nodeId:%s,nodeName:%s,frontUserID:%d",
                nodeId,nodeName,frontUserID);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(nodeName);
        // frontUserID is written as a value so that null is kept.
        dest.writeValue(frontUserID);
        dest.writeTypedList(classRoomList);
    }
}
