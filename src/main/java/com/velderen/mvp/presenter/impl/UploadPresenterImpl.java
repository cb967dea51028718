/*
 * Presenter for the upload screen. It asks the model to load local videos and upload tasks, to
 * start, resume or cancel uploads, and to delete entries, then maps the model's numbered messages
 * to UploadView callbacks. onCreate initializes the model and installs that handler, and onDestroy
 * releases the model. The load and delete methods do nothing when the model is null.
 * selectResourceList, uploadVideo, uploadVideoAfter and cancleUploadVideo call the model without
 * that check.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.net.okserver.upload.UploadInfo;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.impl.UploadModelImpl;
import com.velderen.mvp.presenter.UploadPresenter;
import com.velderen.mvp.views.UploadView;

import java.util.List;

@MvpClass(mvpClass = UploadModelImpl.class)
public class UploadPresenterImpl extends UploadPresenter<UploadInfo> {

    @Override
    public void getUploadingList() {
        // The null check means a call before the model exists returns without loading anything.
        if (basicModel != null) {
            basicModel.loadUploadTasks();
        }
    }

    @Override
    public boolean selectResourceList() {
        return basicModel.hasCheckedUploading();
    }

    @Override
    public void removeUploadingInfo() {
        if (basicModel != null) {
            basicModel.deleteUploadTasks();
        }
    }

    @Override
    public void removeUploadResInfo() {
        if (basicModel != null) {
            basicModel.deleteLocalVideos();
        }
    }

    @Override
    public void uploadVideo(LocalVideoBean createEntity, int position, UploadModelImpl.NotifyUploadListener l) {
        // The entity, its list position and the listener are handed to the model unchanged.
        basicModel.uploadVideo(createEntity, position, l);
    }

    @Override
    public void uploadVideoAfter(UploadInfo taskInfo) {
        // Resumes an existing task from its UploadInfo rather than creating a new upload.
        basicModel.resumeUpload(taskInfo);
    }

    @Override
    public void cancleUploadVideo(LocalVideoBean createEntity, int position) {
        basicModel.removeUploadTask(createEntity, position);
    }

    @Override
    public void getUploadList() {
        if (basicModel != null) {
            basicModel.loadLocalVideos();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onCreate(final UploadView uploadView) {
        boolean flag = super.onCreate(uploadView);

        // Setup happens only when the base presenter accepted the view; otherwise false is
        // returned.
        if (flag) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                    if (uploadView == null) {
                        return;
                    }

                    // Dispatch by message code. 2 is the local video list, 3 a finished task, 4 a
                    // finished delete, 5 the upload task list and 6 a cancel result with the row
                    // in argu1. 1057 is an upload error and 1058 a single UploadInfo update.
                    // Unknown codes are ignored.
                    if (what == 2) {
                        uploadView.setUploadResourceData((List<LocalVideoBean>) message.obj);
                    } else if (what == 3) {
                        uploadView.taskEndCallback();
                    } else if (what == 4) {
                        uploadView.deleteComplete();
                    } else if (what == 5) {
                        uploadView.setData((List<UploadInfo>)message.obj);
                    } else if (what == 2307) {
                        // Code 2307 passes true when obj holds a non-null String and false
                        // otherwise, together with argu1. Example: obj null and argu1 3 calls
                        // changeState(false, 3).
                        uploadView.changeState((String) message.obj != null, message.argu1);
                    } else if (what == 6) {
                        uploadView.cancleLoadResult((LocalVideoBean) message.obj, message.argu1);
                    } else if (what == 1057) {
                        uploadView.uploadError();
                    } else if (what == 1058) {
                        uploadView.uploadListener((UploadInfo) message.obj);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the init call in onCreate.
        basicModel.release();
    }
}
