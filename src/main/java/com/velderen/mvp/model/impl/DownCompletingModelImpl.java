/*
 * Loads the getTask(false) download list for the current user's key into the tasks field and
 * deletes the entries in it that are marked as checked. loadTasks must run before
 * deleteCheckedTasks, because deletion iterates the stored tasks list and a null list throws.
 * Results reach the handler as message 2 (the loaded list) and message 4 (deletion finished).
 */
package com.velderen.mvp.model.impl;

import com.edu.net.okserver.download.DownloadInfo;
import com.edu.net.okserver.download.DownloadManager;
import com.edu.net.okserver.download.DownloadService;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.DownCompletingModel;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

public class DownCompletingModelImpl implements DownCompletingModel {
    private BasicHandler handler;
    /**
     * Null until loadTasks succeeds; it is not refreshed after a deletion.
     */
    private List<DownloadInfo> tasks;
    private DownloadManager downloadManager;
    private CallServer callServer;
    private AccountManager accountManager;

    public void loadTasks() {
        // Before init the manager is null, so nothing is loaded or sent.
        if (downloadManager != null) {
            tasks = downloadManager.getTask(false, (callServer.getInnerSchoolIp() + accountManager.getUser().getUserId()));
            if (handler != null) {
                handler.sendMessage(2, tasks);
            }
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public void scanTasks() {
        for (DownloadInfo info : tasks) {
        }
    }

    public void deleteCheckedTasks() {
        for (DownloadInfo info : tasks) {
            if (info.isChecked()) {
                // No preference entry is removed here, unlike in the completed-task model.
                downloadManager.removeTask(info.getTaskKey(), true);
            }
        }
        if (handler != null) {
            // The stored tasks list still holds the removed entries until loadTasks runs again.
            handler.sendMessage(4, null);
        }
    }

    @Override
    public boolean init() {
        downloadManager = DownloadService.getDownloadManager();
        callServer = CallServer.getInstance();
        accountManager = AccountManager.getInstance();
        // Returns true once every field has been set.
        return true;
    }

    @Override
    public boolean release() {
        handler = null;
        return true;
    }

    @Override
    public void setHandler(ModelHandler handler) {
        this.handler = handler;
    }
}
