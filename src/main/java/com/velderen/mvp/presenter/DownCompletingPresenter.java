/*
 * Abstract presenter for the in-progress downloads screen that exposes a DownloadManager and
 * declares list, removal and all-tasks-ended operations.
 */
package com.velderen.mvp.presenter;

import com.edu.net.okserver.download.DownloadManager;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.DownCompletingModelImpl;
import com.velderen.mvp.views.DownCompletingView;

public abstract class DownCompletingPresenter<T> extends BasicPresenter<DownCompletingModelImpl, DownCompletingView> {

    public abstract DownloadManager getDownloadManager();

    public abstract void removeDownloadInfo();

    public abstract void getDownCompletingList();

    public abstract void onAllTaskEnd();
}
