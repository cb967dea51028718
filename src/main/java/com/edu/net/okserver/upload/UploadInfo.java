/*
 * Holds one upload's progress on top of the shared AbstLoadInfo record: the byte offset already
 * sent, the UploadTask running it and that task's UploadListener. UploadTask's constructor
 * attaches the listener, and UploadManager detaches it when the task is removed.
 */
package com.edu.net.okserver.upload;

import com.edu.net.okserver.db.AbstLoadInfo;
import com.edu.net.okserver.db.LoadRequest;
import com.edu.net.okserver.listener.UploadListener;

/**
 * 描    述：线程任务信息
 */
public class UploadInfo extends AbstLoadInfo implements Comparable<UploadInfo> {

    /**
     * Bytes the server has already accepted; UploadTask resumes reading the file from this offset.
     */
    private long uploadLength;//断点上传的长度
    private UploadTask task;//对应的任务
    private UploadListener listener;//对应的任务监听

    @Override
    public int compareTo(UploadInfo another) {
        // Orders records by id; comparing with null gives 0 rather than throwing.
        return another == null ? 0 : Integer.valueOf(this.getId()).compareTo(another.getId());
    }

    public UploadListener getListener() {
        return listener;
    }

    public UploadTask getTask() {
        return task;
    }

    public long getUploadLength() {
        return uploadLength;
    }

    public LoadRequest getUploadRequest() {
        return loadRequest;
    }

    public void removeListener() {
        this.listener = null;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void setTask(UploadTask task) {
        this.task = task;
    }

    public void setUploadLength(long length) {
        this.uploadLength = length;
    }
}
