/*
 * Lists and deletes the download tasks that the download library's DownloadManager keeps under a
 * key made of CallServer's inner school IP joined with the current user id. init must run first,
 * since every method reads downloadManager, callServer and accountManager. loadTasks sends the
 * getTask(true) list, sorted, as message 1 and the getTask(false) list as message 2;
 * deleteCheckedTasks reports with message 3.
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.download.DownloadService;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.DownCompleteModel;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;

import java.util.Collections;
import java.util.List;

public class DownCompleteModelImpl implements DownCompleteModel {
    private BasicHandler handler;
    private DownloadManager downloadManager;
    private CallServer callServer;
    private AccountManager accountManager;

    public void loadTasks() {
        // The key is plain string concatenation with no separator, rebuilt on each call from the
        // account's current user.
        List<DownloadInfo> list = downloadManager
                .getTask(true, (callServer.getInnerSchoolIp() + accountManager.getUser().getUserId()));

        if (handler != null) {
            // The list is sorted in place, and only when a handler is present to receive it.
            Collections.sort(list);
            handler.sendMessage(1, list);
        }
        list = downloadManager
                .getTask(false, (callServer.getInnerSchoolIp() + accountManager.getUser().getUserId()));
        if (handler != null) {
            handler.sendMessage(2, list);
        }
    }

    public void deleteCheckedTasks() {
        // Queries the list again instead of using what loadTasks sent, so a checked flag takes
        // effect only if it is set on the objects the manager returns.
        List<DownloadInfo> infos = downloadManager
                .getTask(true, (callServer.getInnerSchoolIp() + accountManager.getUser().getUserId()));
        for (DownloadInfo info : infos) {
            if (info.isChecked()) {
                // The stored preference under the same task key is cleared before the task itself
                // is removed.
                PrefUtils.remove(info.getTaskKey());
                downloadManager.removeTask(info.getTaskKey(), true);
            }
        }
        if (handler != null) {
            handler.sendMessage(3, null);
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public boolean hasPendingTasks() {
        List<DownloadInfo> list = downloadManager
                .getTask(false, (callServer.getInnerSchoolIp() + accountManager.getUser().getUserId()));
        // True only for a non-null, non-empty getTask(false) list.
        return list != null && list.size() > 0;
    }

    @Override
    public boolean init() {
        callServer = CallServer.getInstance();
        downloadManager = DownloadService.getDownloadManager();
        accountManager = AccountManager.getInstance();
        return true;
    }

    @Override
    public boolean release() {
        // Only the handler is dropped, so the model can be reused after setHandler without calling
        // init again.
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }

}
