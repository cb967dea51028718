/*
 * Callbacks for a download task. DownloadTask posts onProgress, onFinish and onError to the main
 * thread; onAdd runs on the thread that creates the task, and onRemove on the thread that calls
 * removeTask.
 */
package com.edu.net.okserver.listener;

import com.edu.net.okserver.download.DownloadInfo;

/**
 * 下载任务的监听，回调都在主线程。
 */
public abstract class DownloadListener {

    public abstract void onProgress(DownloadInfo downloadInfo);

    public abstract void onFinish(DownloadInfo downloadInfo);

    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    /** 任务加入队列 */
    public void onAdd(DownloadInfo downloadInfo) {
    }

    /** 任务被移除 */
    public void onRemove(DownloadInfo downloadInfo) {
    }
}
