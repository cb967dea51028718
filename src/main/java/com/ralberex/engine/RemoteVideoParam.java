/*
 * RemoteVideoParam holds a remote party's video limits and a list of per-device entries. The list
 * grows only through addItem. No method here assigns the scalar fields, so each keeps its Java
 * default (false or 0) unless set elsewhere.
 */
package com.ralberex.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RemoteVideoParam implements Serializable {
    private boolean mEnableQosTransfer;
    private int mIndexCur;
    private int mMaxBitRate;
    private int mMaxQuality;
    private int mMaxVideoHeight;
    private int mMaxVideoWidth;
    private List<RemoteVideoParamItem> mVideoParamList = new ArrayList();

    public void addItem(RemoteVideoParamItem remoteVideoParamItem) {
        this.mVideoParamList.add(remoteVideoParamItem);
    }

    public boolean getEnableQosTansfer() {
        return this.mEnableQosTransfer;
    }

    public int getIndexCur() {
        return this.mIndexCur;
    }

    public int getMaxBitRate() {
        return this.mMaxBitRate;
    }

    public int getMaxQuality() {
        return this.mMaxQuality;
    }

    public int getMaxVideoHeight() {
        return this.mMaxVideoHeight;
    }

    public int getMaxVideoWidth() {
        return this.mMaxVideoWidth;
    }

    /**
     * Returns the live list, so callers see items added later and can change it directly.
     */
    public List<RemoteVideoParamItem> getVideoParamList() {
        return this.mVideoParamList;
    }
}
