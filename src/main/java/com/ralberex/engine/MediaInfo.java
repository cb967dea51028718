/*
 * Serializable bean that describes one media stream by id, type, URL, name, state, pending
 * operation and receive state, with starting values taken from CommonDefine.
 */
package com.ralberex.engine;

import java.io.Serializable;

/*
 *  媒体属性类，视为远端用户摄像头属性
 */
public class MediaInfo implements Serializable {
    /**
     * DEFAULT_MEDIA_ID is not final, so its value is read when each instance is constructed;
     * reassigning it later changes only instances created afterwards.
     */
    private int mMediaID = CommonDefine.DEFAULT_MEDIA_ID;
    /**
     * Defaults to video, 0x0002.
     */
    private int mMediaType = CommonDefine.MEDIA_TYPE_VIDEO;
    private String mMediaURL;
    private String mMediaName;
    private int mMediaState = CommonDefine.MEDIA_STATE_NONE;
    private int mOperation = CommonDefine.OPERATION_NULL;
    /**
     * Has no initializer, so it starts at 0; the setter accepts any int.
     */
    private int mRecvState;

    public int getMediaID() {
        return mMediaID;
    }

    public String getMediaName() {
        return mMediaName;
    }

    public int getMediaState() {
        return mMediaState;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public String getMediaURL() {
        return mMediaURL;
    }

    public int getOperation() {
        return mOperation;
    }

    public int getRecvState() {
        return mRecvState;
    }


    public void setMediaID(int mediaID) {
        mMediaID = mediaID;
    }

    public void setMediaName(String mediaName) {
        mMediaName = mediaName;
    }

    public void setMediaState(int mediaState) {
        mMediaState = mediaState;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public void setMediaURL(String mediaURL) {
        mMediaURL = mediaURL;
    }

    public void setOperation(int operation) {
        mOperation = operation;
    }

    public void setRecvState(int recvState) {
        mRecvState = recvState;
    }


}
