/*
 * Abstract list presenter whose items are BaseBean, built on CommListPresenter with
 * ClassInfoModelImpl and ClassInfoView, adding two list getters.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.ClassInfoModelImpl;
import com.velderen.mvp.views.ClassInfoView;

import java.util.List;

public abstract class ClassInfoPresenter extends CommListPresenter<ClassInfoModelImpl, ClassInfoView, BaseBean> {
    /**
     * Both getters return a raw List, so callers get no compile-time element type and must cast
     * what they read.
     */
    public abstract List getTeacherList();
    public abstract List getStudentList();
}
