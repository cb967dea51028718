/*
 * Declares the teacher profile presenter contract over TeacherQzoneModelImpl and TeacherQzoneView:
 * returning the current UserBean synchronously, loading a teacher's info, and sending concern and
 * unconcern requests for a teacher id.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.UserBean;
import com.velderen.mvp.model.impl.TeacherQzoneModelImpl;
import com.velderen.mvp.views.TeacherQzoneView;

public abstract  class TeacherQzonePresenter extends BasicPresenter<TeacherQzoneModelImpl,TeacherQzoneView> {

    public abstract UserBean getCurUserBean();

    public abstract void getTeacherInfo(String teacherId);

    public abstract void reqUnconcernUser(String teacherId);

    public abstract void reqConcernUser(String teacherId);
}
