/*
 * Shows a class notice list: the handler installed in onCreate passes message 2306's list to
 * setData and ends the refresh on every message, an item click looks up the message at that
 * position in the model, and publishNotice hands off to the view's right-icon action.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.ClassInformModelImpl;
import com.velderen.mvp.presenter.ClassInformPresenter;
import com.velderen.mvp.views.PublishInfoView;

import java.util.List;

@MvpClass(mvpClass = ClassInformModelImpl.class)
public class ClassInformPresenterImpl extends ClassInformPresenter {
    @Override
    public boolean onCreate(PublishInfoView view) {
        boolean flag = super.onCreate(view);
        if (!flag) {
            return flag;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                if (what == 2306) {
                    basicView.setData((List) msg.obj);
                }
                // Called for every message code, not only 2306.
                basicView.refreshComplete();
            }
        });
        return true;
    }

    /**
     * Casts basicView to PublishInfoView to reach its onItemClick; basicModel is used without a
     * null check, so it must already be set.
     */
    @Override
    public void onItemClick(int position) {
        ((PublishInfoView) basicView).onItemClick(basicModel.getMessage(position));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    /**
     * Publishing is delegated entirely to the view's rightIconClick; the model takes no part.
     */
    @Override
    public void publishNotice() {
        basicView.rightIconClick();
    }
}
