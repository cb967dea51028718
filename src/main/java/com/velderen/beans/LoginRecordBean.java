/*
 * Holds one login record: a long id, the user id, a login count and a creation time stored as a
 * long.
 */
package com.velderen.beans;

public class LoginRecordBean {
    private long id;
    private String userId;
    private int loginNum;
    private long createTime;

    /**
     * Leaves id, loginNum and createTime at 0 and userId null until setters run.
     */
    public LoginRecordBean() {

    }

    /**
     * Sets all four fields from the arguments in the order id, userId, loginNum, createTime.
     */
    public LoginRecordBean(long id, String userId, int loginNum, long createTime) {
        this.id = id;
        this.userId = userId;
        this.loginNum = loginNum;
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public int getLoginNum() {
        return loginNum;
    }

    public String getUserId() {
        return userId;
    }

    /** 设置登录时间 */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoginNum(int loginNum) {
        this.loginNum = loginNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
