/*
 * Holds one IM user's name, display name, node id, terminal type and state as a Serializable bean
 * with plain getters and setters.
 */
package com.ralberex.engine;

import java.io.Serializable;

public class IMUserInfo implements Serializable {
    private String mUserName;
    private String mDisplayName;
    private String mUserNodeID;
    /**
     * Both int fields are public and also have setters, and they start at 0. A fresh object
     * therefore reads as USER_STATE_OFFLINE, while 0 matches no TERMINAL_TYPE_ value, since those
     * start at 1.
     */
    public int mTerminalType;
    public int mUserState;

    public String getDisplayName() {
        return mDisplayName;
    }

    public int getTerminalType() {
        return mTerminalType;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserNodeID() {
        return mUserNodeID;
    }

    public int getUserState() {
        return mUserState;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

    public void setTerminalType(int terminalType) {
        this.mTerminalType = terminalType;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public void setUserNodeID(String userNodeID) {
        this.mUserNodeID = userNodeID;
    }

    public void setUserState(int userState) {
        this.mUserState = userState;
    }
}
