/*
 * View for recording a course video. It shows warnings, recording status and remaining time,
 * offers the recorded file in a dialog, and reports delete and upload outcomes.
 */
package com.velderen.mvp.views;

import android.support.annotation.StringRes;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.LocalVideoBean;

public interface CourseRecordView extends BasicView {

    void showWaringInfo(int info);

    void saveRecordFile();

    void showDialog(LocalVideoBean bean);

    void deleteFileResult(boolean state);

    void uploadResult(boolean state);

    void setRemainderTime(long curTime);

    void setRecordStatus(boolean isRecording);

    /**
     * Redeclared so that resId is marked as a string resource.
     */
    @Override
    void toast(@StringRes int resId);
}
