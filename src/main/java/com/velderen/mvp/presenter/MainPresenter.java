/*
 * Abstract presenter over MainModelImpl and MainView that declares an unread-count fetch, a scan
 * login taking a user id, and an init step returning a boolean.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MainModelImpl;
import com.velderen.mvp.views.MainView;

public abstract class MainPresenter extends BasicPresenter<MainModelImpl,MainView>{
    public abstract void getUnreadMsgNum();
    public abstract void scanLogin(String userID);
    public abstract boolean init();
}
