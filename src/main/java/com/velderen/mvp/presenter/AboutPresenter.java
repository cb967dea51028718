/*
 * Abstract presenter that ties AboutModelImpl to AboutView through BasicPresenter and leaves both
 * declared operations to concrete subclasses.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.AboutModelImpl;
import com.velderen.mvp.views.AboutView;

public abstract class AboutPresenter extends BasicPresenter<AboutModelImpl, AboutView> {
    public abstract void checkAppVersion();
    public abstract void downApp();
}
