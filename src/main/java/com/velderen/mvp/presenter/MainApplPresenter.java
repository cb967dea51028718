/*
 * Abstract presenter over MainApplModelImpl and MainApplView that declares three data requests and
 * a user-type query returning an int.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MainApplModelImpl;
import com.velderen.mvp.views.MainApplView;

public abstract class MainApplPresenter extends BasicPresenter<MainApplModelImpl, MainApplView> {
    public abstract void reqCloudCount();
    public abstract void reqForeshowInter();
    public abstract void reqForeshowLive();
    public abstract int getUserType();
}
