/*
 * Specializes the shared list presenter for BaseBean items over TeacherBlogDataModelImpl and
 * TeacherBlogDataView, adding no operations of its own.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.TeacherBlogDataModelImpl;
import com.velderen.mvp.views.TeacherBlogDataView;

public abstract class TeacherBlogDataPresenter extends CommListPresenter<TeacherBlogDataModelImpl,TeacherBlogDataView,BaseBean>{

}
