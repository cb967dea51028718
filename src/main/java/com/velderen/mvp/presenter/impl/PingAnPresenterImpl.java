/*
 * Backs a list screen. onCreate initialises the model and installs a handler that puts the type
 * 1544 list into the view. Every message that passes the guard, of any type, then ends the view's
 * refresh state.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PingAnModelImpl;
import com.velderen.mvp.presenter.PingAnPresenter;
import com.velderen.mvp.views.PingAnView;

import java.util.List;

@MvpClass(mvpClass = PingAnModelImpl.class)
public class PingAnPresenterImpl extends PingAnPresenter{


    @Override
    public boolean onCreate(final PingAnView pingAnView) {
        boolean result = super.onCreate(pingAnView);
        if(result){
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // Messages are dropped when the captured view or the model is null. The view
                    // callbacks go through basicView cast to PingAnView, so basicView must be that
                    // type.
                    if (pingAnView!=null&&basicModel!=null) {
                        if (msgType == 1544) {
                            ((PingAnView) basicView).setData((List) msg.obj);
                        }
                        ((PingAnView) basicView).refreshComplete();
                    }
                }
            });

        }
        return result;
    }

    @Override
    public void onPause() {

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
