/*
 * Extends the shared list presenter for TopTeacherBean items, adding one concern action that takes
 * an operation type, the row position and the user id.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.TopTeacherBean;
import com.velderen.mvp.model.impl.TopTeacherMoelImpl;
import com.velderen.mvp.views.TopTeacherView;

public abstract class TopTeacherPresenter extends CommListPresenter<TopTeacherMoelImpl,TopTeacherView,TopTeacherBean> {

    public abstract void concernTopTeacher(int operType, int position, String userId);
}
