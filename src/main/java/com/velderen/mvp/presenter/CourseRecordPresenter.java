/*
 * Abstract presenter for a recording screen with CourseRecordModelImpl and CourseRecordView. It
 * declares camera surface callbacks, recording controls (start, pause, stop, switch camera, exit),
 * and actions on a saved LocalVideoBean (delete, upload), plus a save call and two queries.
 */
package com.velderen.mvp.presenter;

import android.view.SurfaceHolder;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.LocalVideoBean;
import com.velderen.mvp.model.impl.CourseRecordModelImpl;
import com.velderen.mvp.views.CourseRecordView;

public abstract class CourseRecordPresenter extends BasicPresenter<CourseRecordModelImpl, CourseRecordView> {
    public abstract void init();

    /**
     * Only the create callback receives the SurfaceHolder; the changed and destroy callbacks take
     * no arguments.
     */
    public abstract void cameraSurfaceCreated(SurfaceHolder surfaceHolder);

    public abstract void cameraSurfaceDestory();

    public abstract void cameraSurfaceChanged();

    public abstract void onUserLeaveHint();

    public abstract void cameraSwitch();

    /**
     * Lets the view ask for the recording state before it acts, for example on exit or on leaving
     * the screen.
     */
    public abstract boolean isRecording();

    public abstract void exit();

    public abstract void pauseRecord();

    public abstract void stopRecord();

    public abstract void deleteRecordFile(LocalVideoBean localVideoBean);

    public abstract void uploadVideo(LocalVideoBean localVideoBean);

    /**
     * Receives the courseware and UMS data as strings rather than bean objects, together with a
     * base name and a long course id.
     */
    public abstract void saveRecordVideo(String baseName, String coursewareBeanStr, String UmsBeanStr, long courseId);

    public abstract String getFilePath();

    public abstract void startRecord();
}
