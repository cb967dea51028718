/*
 * Connects a CloudView to the model named in the MvpClass annotation. Once the base onCreate
 * succeeds, it initializes the model and installs a handler that forwards list results to the view
 * and ends the view's refresh state. The other lifecycle callbacks are empty.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.CloudModelImpl;
import com.velderen.mvp.presenter.CloudPresenter;
import com.velderen.mvp.views.CloudView;

import java.util.List;

@MvpClass(mvpClass = CloudModelImpl.class)
public class CloudPresenterImpl extends CloudPresenter {

    @Override
    public boolean onCreate(CloudView view) {
        // The base onCreate decides whether setup goes ahead; when it returns false, the model is
        // neither initialized nor given a handler, and false is passed back to the caller.
        boolean isCreate = super.onCreate(view);
        if (!isCreate)
            return false;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // Only code 1038 is handled, and its obj is cast to a raw List. Messages with any
                // other code are ignored and leave the refresh state untouched.
                if(handlerCode == 1038){
                    basicView.setData((List) msg.obj);
                    basicView.refreshComplete();
                }
            }
        });
        return true;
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
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

}
