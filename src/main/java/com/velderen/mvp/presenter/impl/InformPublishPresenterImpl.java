/*
 * Presenter that loads a class list and publishes a PublishMessageBean through the model named in
 * @MvpClass, showing a waiting dialog until the publish result arrives. The view is kept in mView
 * from onCreate, which must succeed before either request method is called.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.PublishMessageBean;
import com.velderen.mvp.model.impl.InformPublishModelImpl;
import com.velderen.mvp.presenter.InformPublishPresenter;
import com.velderen.mvp.views.InformPublishView;

import java.util.List;

@MvpClass(mvpClass = InformPublishModelImpl.class)
public class InformPublishPresenterImpl extends InformPublishPresenter {
    private InformPublishView mView;

    @Override
    public boolean onCreate(InformPublishView view) {
        boolean b = super.onCreate(view);

        if(!b){
            return b;
        }

        mView = view;

        basicModel.init();

        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {

                // Code 2305 closes the waiting dialog opened by pubilshInform and passes argu1
                // with the published bean. Code 2050 carries the class list.
                if(mView != null) {
                    if (what == 2305) {
                        mView.hideWaitingDialog();
                        mView.informPublishResult(msg.argu1, (PublishMessageBean) msg.obj);
                    } else if (what == 2050) {
                        mView.classListResult((List) msg.obj);
                    }
                }
            }
        });

        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getClassList() {

        if(basicModel != null){
            basicModel.loadClassList();
        }
    }

    @Override
    public void pubilshInform(PublishMessageBean log) {
        if(basicModel != null){
            // The dialog is shown before the request is sent, so it is already up when the 2305
            // message hides it.
            mView.showWaitingDialog();
            basicModel.publishMessage(log);
        }
    }
}
