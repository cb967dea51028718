/*
 * Declares the upload presenter contract over UploadModelImpl and UploadView for LocalVideoBean
 * uploads: starting an upload with a NotifyUploadListener, handling a finished UploadInfo,
 * cancelling, clearing stored upload records, and loading the uploaded and in-progress lists.
 */
package com.velderen.mvp.presenter;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.impl.UploadModelImpl;
import com.velderen.mvp.views.UploadView;

public abstract class UploadPresenter<T> extends BasicPresenter<UploadModelImpl,UploadView> {
    public abstract void uploadVideo(LocalVideoBean localVideoBean, int type, UploadModelImpl.NotifyUploadListener notifyUploadListener);

    public abstract void uploadVideoAfter(UploadInfo uploadInfo);

    public abstract void cancleUploadVideo(LocalVideoBean localVideoBean, int type);

    public abstract void removeUploadResInfo();

    public abstract void removeUploadingInfo();

    /**
     * selectResourceList is the only list operation here that returns a value; getUploadList and
     * getUploadingList return nothing.
     */
    public abstract boolean selectResourceList();

    public abstract void getUploadList();

    public abstract void getUploadingList();

}
