/*
 * Abstract list presenter over CoursewareBean items, using the CourseWareModel type, that declares
 * no members of its own.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CoursewareBean;
import com.velderen.mvp.model.CourseWareModel;
import com.velderen.mvp.views.CourseWareView;

public abstract class CourseWarePresenter
        extends CommListPresenter<CourseWareModel, CourseWareView, CoursewareBean> {
}
