/*
 * Abstract list presenter over BaseBean items that adds nothing beyond CommListPresenter.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.CourseTeacherModelImpl;
import com.velderen.mvp.views.CourseTeacherView;

public abstract class CourseTeacherPresenter extends CommListPresenter<CourseTeacherModelImpl, CourseTeacherView, BaseBean> {
}
