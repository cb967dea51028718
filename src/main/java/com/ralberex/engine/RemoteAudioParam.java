/*
 * RemoteAudioParam holds one remote party's audio settings together with the names of its capture
 * and playout devices. The name lists start empty and grow only through addCapture and addPlayout.
 * No method here assigns the two device counts, so they stay 0 unless set elsewhere.
 */
package com.ralberex.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemoteAudioParam implements Serializable {
    private AudioParam mAudioParam;
    private int mCaptureDevices = 0;
    private int mPlayoutDevices = 0;
    private List<String> mCaptureName = new ArrayList();
    private List<String> mPlayoutName = new ArrayList();

    public void addCapture(String str) {
        this.mCaptureName.add(str);
    }

    public void addPlayout(String str) {
        this.mPlayoutName.add(str);
    }

    public AudioParam getAudioParam() {
        return this.mAudioParam;
    }

    public int getCaptureDevices() {
        return this.mCaptureDevices;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show up in this object.
     */
    public List<String> getCaptureName() {
        return this.mCaptureName;
    }

    public int getPlayoutDevices() {
        return this.mPlayoutDevices;
    }

    public List<String> getPlayoutName() {
        return this.mPlayoutName;
    }

    public void setAudioParam(AudioParam audioParam) {
        this.mAudioParam = audioParam;
    }
}
