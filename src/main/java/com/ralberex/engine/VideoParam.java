/*
 * Holds one video setup as plain int fields: capture device index, encoder id, width, height,
 * frame rate and bit rate. Each getter returns exactly what its setter stored, with no checking or
 * conversion, and unset fields stay 0. Serializable, so it can be passed wherever Java
 * serialization is used.
 */
package com.ralberex.engine;

import java.io.Serializable;

/*
 * A video parameter setting: capture device index, encoder id, size, frame rate and bit rate.
 */
public class VideoParam implements Serializable {
    private int mCaptureDevIndex;
    private int mEncoderID;
    private int mWidth;
    private int mHeigth;
    private int mFrameRate;
    private int mBitRate;

    public int getCaptureDevIndex() {
        return mCaptureDevIndex;
    }

    public void setCaptureDevIndex(int index) {
        mCaptureDevIndex = index;
    }

    public int getEncoderId() {
        return mEncoderID;
    }

    public void setEncoderID(int encoderId) {
        mEncoderID = encoderId;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeigth() {
        return mHeigth;
    }

    public void setHeigth(int heigth) {
        mHeigth = heigth;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public void setBitRate(int bitRate) {
        mBitRate = bitRate;
    }
}
