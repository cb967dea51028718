/*
 * Read-only preview record; start and end times stay strings and are not parsed or checked here.
 */
package com.velderen.beans;

/**
 * 直播/互动课堂预告: 下一节课的名称与起止时间
 */
public class RoomForeshowBean {
    private String name;
    private String startTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
