/*
 * Reads and sets the volume of one audio stream as a percentage, through a lazily created
 * singleton that holds the system AudioManager. setStreamType picks the stream and caches its
 * current level and that level's percentage. setPercentVolume compares against the cached level to
 * skip redundant writes. Until setStreamType is called the stream type is 0.
 */
package com.velderen.utils;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.velderen.MainApp;

public class AudioUtils {
    private static AudioUtils instance;
    private AudioManager audioManager;
    private final String logTag = "VolumeControl";
    private int streamType;
    private int percentVolume;
    private int currentVolume;

    private AudioUtils() {
        if (audioManager == null) {
            audioManager = (AudioManager) MainApp.getInstance2().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 获取本类实例化对象
     *
     * @return
     */
    public static AudioUtils getInstance() {
        if (instance == null) {
            synchronized (AudioUtils.class) {
                instance = new AudioUtils();
            }
        }
        return instance;
    }

    /**
     * 声音进度转化为音量大小
     */
    private int percentToVolume(int percentvol) {
        int maxVol = audioManager.getStreamMaxVolume(streamType);
        Log.e("controlVolume", "mPercentVol" + percentVolume);
        // Integer math truncates: with a maximum of 15, 50 percent gives 15*50/100 = 7.
        return maxVol * percentvol/100;
    }

    /**
     * 音量大小转化为声音进度
     */
    private int volumeToPercent(int value) {
        int maxVol = audioManager.getStreamMaxVolume(streamType);
        // This truncates too, so level 7 of 15 reads back as 46 percent, not 50.
        return value*100/maxVol;
    }

    /**
     * 设置音频流的类型
     *
     * @param streamType
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
        currentVolume = getCurrentVolume();
        percentVolume = volumeToPercent(currentVolume);

    }

    /**
     * 获取当前的音量
     */
    public int getCurrentVolume() {
        return audioManager.getStreamVolume(streamType);
    }

    /**
     * 设置音频流
     *
     * @param percentvol    百分比的音量大小
     *                      percentvol 大于0
     */
    public void setPercentVolume(int percentvol) {
        this.percentVolume = percentvol;
        //转换传入的音量大小，并重新设置音量
        int  temvolume = this.percentToVolume(percentVolume);
        // The percentage is stored even when the stream isn't written, so getPercentVolume returns
        // the requested value even if it maps to the current level.
        if(temvolume != currentVolume)
        {
            currentVolume = temvolume;
            // A flags value of 0 changes the level without showing volume UI or playing a sound.
            audioManager.setStreamVolume(streamType, currentVolume, 0);
        }

    }

    /**
     * 获得百分比的音量
     *
     * @return
     */
    public int getPercentVolume()
    {
        return this.percentVolume;
    }

}
