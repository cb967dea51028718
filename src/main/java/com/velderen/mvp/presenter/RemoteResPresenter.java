/*
 * Extends the shared list presenter for CloudBean items over RemoteResModel and RemoteResView, and
 * adds one operation that removes a resource given its id string.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.CloudBean;
import com.velderen.mvp.model.RemoteResModel;
import com.velderen.mvp.views.RemoteResView;

public abstract class RemoteResPresenter extends CommListPresenter<RemoteResModel, RemoteResView,CloudBean> {
    public abstract void removeResByPosition(String resId);
}
