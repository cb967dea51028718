/*
 * Download task record that adds a cover picture URL and the bytes downloaded to the shared task
 * fields. It also holds the in-memory task and listener for this record. Records sort by database
 * id.
 */
package com.edu.net.okserver.download;

import com.edu.net.okserver.db.AbstLoadInfo;
import com.edu.net.okserver.listener.DownloadListener;

/**
 * 下载任务信息：在公共信息之外有封面地址、已下载长度、当前任务和监听。
 */
public class DownloadInfo extends AbstLoadInfo implements Comparable<DownloadInfo> {

    private String picUrl;//封面图片地址
    private long downloadLength;//已下载的长度
    /**
     * Set when DownloadManager.addTask creates a DownloadTask; the listener is set by the
     * DownloadTask constructor when a non-null listener is passed.
     */
    private DownloadTask task;//对应的任务
    private DownloadListener listener;//对应的任务监听

    /** 按数据库行号排序，即添加的先后 */
    @Override
    public int compareTo(DownloadInfo another) {
        // Comparing with null returns 0 instead of throwing; ids 3 and 7 give a negative result,
        // so id 3 sorts first.
        return another == null ? 0 : Integer.valueOf(getId()).compareTo(another.getId());
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * removeTask calls this after onRemove, so progress messages posted later find no listener and
     * are dropped.
     */
    public void removeListener() {
        this.listener = null;
    }
}
