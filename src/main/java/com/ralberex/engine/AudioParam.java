package com.ralberex.engine;

import java.io.Serializable;

/*
 * A global audio parameter setting class provides audio codec encoding ID and FEC error correction pattern.
 */
public class AudioParam implements Serializable {
    /**
     * The defaults are the 24K G.722.1 codec (value 6) and low FEC (value 1).
     */
    private int mCodecID = CommonDefine.AUDIO_CODEC_G7221_24K;
    private int mFECMode = CommonDefine.AUDIO_FEC_LOW;

    public int getCodecId() {
        return mCodecID;
    }

    public void setCodecId(int codecId) {
        mCodecID = codecId;
    }

    public int getFECMode() {
        return mFECMode;
    }

    public void setFECMode(int fecType) {
        mFECMode = fecType;
    }
}
