/*
 * Drives an upload list: per-item and select-all checking, an edit mode with removal, and
 * callbacks for upload progress, errors, cancellation and task completion. List items are generic
 * through setData, while setUploadResourceData takes LocalVideoBean entries specifically.
 */
package com.velderen.mvp.views;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.LocalVideoBean;
import com.velderen.listener.ListDeleteListener;

import java.util.List;

public interface UploadView<T> extends BasicView{
    void changeState(boolean isChecked, int pos);

    void checkAllSource(boolean isChecked);

    /**
     * 资源选择结果
     */
    boolean selectResource();

    void setData(List<T> infoList);

    void isEnterEditMode(ListDeleteListener.ListDeleteMode mode);

    int getSelCount();

    void removeCourseware();

    void taskEndCallback();

    void cancleLoadResult(LocalVideoBean mLocalVideo, int pos);

    //回调
    void uploadListener(UploadInfo info);

    //上传出错
    void uploadError();

    void setUploadResourceData(List<LocalVideoBean> localVideoList);

    //删除完成后的操作
    void deleteComplete();
}
