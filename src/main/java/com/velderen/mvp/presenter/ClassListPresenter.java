/*
 * Abstract list presenter over ClassBean items that declares no members of its own; all behaviour
 * comes from CommListPresenter.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.model.impl.ClassListModelImpl;
import com.velderen.mvp.views.ClassListView;

public abstract class ClassListPresenter extends CommListPresenter<ClassListModelImpl, ClassListView, ClassBean> {

}
