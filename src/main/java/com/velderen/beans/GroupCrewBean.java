/*
 * Read-only record of one member: id, name and an integer receipt state, with no setters.
 */
package com.velderen.beans;

/**
 * 消息接收群组的成员及其回执状态
 */
public class GroupCrewBean {
    private String userId;
    private String userName;
    private int receipt;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getReceipt() {
        return receipt;
    }
}
