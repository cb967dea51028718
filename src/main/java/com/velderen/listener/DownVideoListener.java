/*
 * Download listener that relays progress, finish and error events to one optional observer and
 * closes the download database once no task in DownloadManager's list is still downloading. On
 * finish the observer gets onFinish and then onRefresh, and an error is reported as onStop.
 */
package com.velderen.listener;

import com.edu.net.okserver.download.DownloadDBManager;
import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.listener.DownloadListener;

/**
 * 下载过程中唯一性监听实例对象,不可多重创建
 *
 */

public class DownVideoListener extends DownloadListener {
    private DownStateObserverListener stateObserver;
    private int downloadingCount = 0;

    public void setStateObserverListener(DownStateObserverListener stateObserver) {
        this.stateObserver = stateObserver;
    }

    public DownVideoListener() {

    }

    @Override
    public void onFinish(DownloadInfo downloadInfo) {
        // The count restarts at zero on every finish, so it reflects only the list as it is now.
        downloadingCount = 0;
        for (int i = 0; i < DownloadManager.getInstance().getDownLoadList().size(); i++) { //下载结束后遍历下载列表，如果没有任务在下载，关闭数据库
            if (DownloadManager.getInstance().getDownLoadList().get(i).getState() == DownloadManager.DOWNLOADING) {
                downloadingCount++;
            }
        }
        if (downloadingCount == 0) {
            DownloadDBManager.getInstance().closeDatabase();
        }
        if (stateObserver != null) {
            stateObserver.onFinish();
            stateObserver.onRefresh();
        }
    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        if (stateObserver != null) {
            stateObserver.onProgress(downloadInfo);
        }
    }

    @Override
    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
        if (stateObserver != null) {
            stateObserver.onStop();
        }
    }

    /**
     * Only onProgress must be implemented; the rest default to doing nothing, and this listener
     * never calls onStart.
     */
    public interface DownStateObserverListener {
         void onProgress(DownloadInfo downloadInfo);
         default void onStart() {}
         default void onStop() {}
         default void onFinish() {}
         default void onRefresh() {}
    }
}
