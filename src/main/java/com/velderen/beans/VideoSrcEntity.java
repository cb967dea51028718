/*
 * Immutable, serializable pair of a url and an int quality value, both fixed by the constructor
 * and read through getUrl and getVideoQuailty.
 */
package com.velderen.beans;

import java.io.Serializable;

/**
 * 视频对象
 *
 */

public final class VideoSrcEntity implements Serializable {

    private final int mVQ;
    private final String mUrl;

    public VideoSrcEntity(String url, int vq) {
        mUrl = url;
        mVQ = vq;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getVideoQuailty() {
        return mVQ;
    }
}
