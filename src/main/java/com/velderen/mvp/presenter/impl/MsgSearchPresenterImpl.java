/*
 * Backs contact search. onCreate initialises the model and installs a handler that hands the type
 * 7 contact list to the view. searchMsg passes the key straight to the model. onDestroy releases
 * the model and clears the reference.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.MsgSearchModelImpl;
import com.velderen.mvp.presenter.MsgSearchPresenter;
import com.velderen.mvp.views.MsgSearchView;

import java.util.List;

@MvpClass(mvpClass = MsgSearchModelImpl.class)
public class MsgSearchPresenterImpl extends MsgSearchPresenter {

    @Override
    public boolean onCreate(final MsgSearchView msgSearchView) {
        boolean result = super.onCreate(msgSearchView);
        if (result) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // Messages are dropped when the captured view is null, and every type other
                    // than 7 is ignored.
                    if (msgSearchView == null) return;
                    switch (msgType) {
                        case 7:
                            msgSearchView.setContactlist((List) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return result;
    }

    @Override
    public void searchMsg(String key) {
        // Calls the model without a null check, so searching after onDestroy would fail on the
        // cleared reference.
        basicModel.searchContacts(key);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (basicModel != null)
            basicModel.release();
        // Setting the model to null after release keeps a released model from being used again by
        // guarded code.
        basicModel = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }
}
