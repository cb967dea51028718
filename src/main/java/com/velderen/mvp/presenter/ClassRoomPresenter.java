/*
 * Abstract list presenter over BaseBean items with ClassRoomModelImpl and ClassRoomView, adding a
 * position-based room entry and a way to cancel loading.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.BaseBean;
import com.velderen.mvp.model.impl.ClassRoomModelImpl;
import com.velderen.mvp.views.ClassRoomView;

public abstract class ClassRoomPresenter extends CommListPresenter<ClassRoomModelImpl, ClassRoomView, BaseBean> {
    public abstract void loginRoom(int position);
    public abstract void cancelLoading();
}
