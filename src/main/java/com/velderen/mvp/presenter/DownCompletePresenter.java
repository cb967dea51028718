/*
 * Abstract presenter for the completed-downloads screen that exposes a DownloadManager and
 * declares list, removal and task-state operations.
 */
package com.velderen.mvp.presenter;

import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.DownCompleteModelImpl;
import com.velderen.mvp.views.DownCompleteView;

public abstract class DownCompletePresenter extends BasicPresenter<DownCompleteModelImpl, DownCompleteView> {
    public abstract DownloadManager getDownloadManager();

    public abstract void removeDownloadInfo();

    /**
     * Reports as a boolean whether a task is running, so callers can check this before acting.
     */
    public abstract boolean isTaskruning();

    public abstract void getDowmCompleteList();

    /**
     * Redeclares onDestroy as abstract, so each concrete subclass must write its own teardown
     * instead of inheriting the superclass body.
     */
    @Override
    public abstract void onDestroy();
}
