/*
 * Serializable bean for mixer output settings: video size, frame rate, bitrate, encoder ids,
 * key-frame interval, and audio encoder and FEC mode, in the type that AnyvEngine.SetMixerParam
 * takes.
 */
package com.ralberex.engine;

import java.io.Serializable;

public class MixerParam implements Serializable {
    /**
     * Defaults give 640x480 at 15 frames per second. Setters store values as given, so
     * setFrameRate(60) keeps 60 even though CommonDefine.MAX_FRAME_RATE is 30.
     */
    private int mVideoWidth = 640;
    private int mVideoHeight = 480;
    private int mFrameRate = 15;
    // in bps.
    private int mVideoBitrate = 512000;
    private int mVideoEncoderID;
    private int mKeyFrameInterval = 3;
    private int mAudioEncoderID = CommonDefine.AUDIO_CODEC_G7221_24K;
    /**
     * Starts at AUDIO_FEC_NO, whereas AudioParam starts at AUDIO_FEC_LOW.
     */
    private int mAudioFECMode = CommonDefine.AUDIO_FEC_NO;

    public int getAudioEncoderID() {
        return mAudioEncoderID;
    }

    /**
     * The getAudioFecType and setAudioFecType pair reads and writes mAudioFECMode, even though
     * their names differ from the field's.
     */
    public int getAudioFecType() {
        return mAudioFECMode;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public int getKeyFrameInterval() {
        return mKeyFrameInterval;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public int getVideoEncoderID() {
        return mVideoEncoderID;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public void setAudioEncoderID(int audioEncoderID) {
        mAudioEncoderID = audioEncoderID;
    }

    public void setAudioFecType(int audioFecType) {
        mAudioFECMode = audioFecType;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        mKeyFrameInterval = keyFrameInterval;
    }

    public void setVideoBitrate(int videoBitrate) {
        mVideoBitrate = videoBitrate;
    }

    public void setVideoEncoderID(int videoEncoderID) {
        mVideoEncoderID = videoEncoderID;
    }

    public void setVideoHeight(int videoHeight) {
        mVideoHeight = videoHeight;
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

}
