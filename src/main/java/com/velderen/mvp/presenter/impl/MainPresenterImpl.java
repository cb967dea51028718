/*
 * Backs the main screen. It keeps the view given to onCreate, closes the screen when the model
 * fails to initialise, forwards scanned login data to the model, and pushes the model's unread
 * message count to the view on request and on every resume. onDestroy releases the model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.MainModelImpl;
import com.velderen.mvp.presenter.MainPresenter;
import com.velderen.mvp.views.MainView;

@MvpClass(mvpClass = MainModelImpl.class)
public class MainPresenterImpl extends MainPresenter {
    private MainView view;

    @Override
    public boolean onCreate(final MainView view) {
        boolean result = super.onCreate(view);
        if (result) {
            this.view = view;
        }
        return result;
    }

    @Override
    public boolean init() {
        // init depends on onCreate having stored the view. A false result from the model both
        // finishes the view and is returned to the caller.
        if (!basicModel.init()) {
            view.finish();
            return false;
        }
        return true;
    }

    @Override
    public void scanLogin(String data) {
        basicModel.sendSchoolInfo(data);
    }

    @Override
    public void getUnreadMsgNum() {
        if (view != null)
            view.onMessageUnread(basicModel.getUnreadCount());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (basicModel != null)
            basicModel.release();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // The unread count is read again on every resume, so the badge follows changes made while
        // the screen was hidden.
        if (view != null)
            view.onMessageUnread(basicModel.getUnreadCount());
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }
}
