/*
 * Abstract list presenter over PingAnBean items that adds nothing beyond CommListPresenter.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.CommListPresenter;
import com.velderen.beans.PingAnBean;
import com.velderen.mvp.model.impl.PingAnModelImpl;
import com.velderen.mvp.views.PingAnView;

public abstract class PingAnPresenter extends CommListPresenter<PingAnModelImpl, PingAnView, PingAnBean> {
}
