/*
 * Lists remote resources and forwards removal requests. The handler from onCreate treats code 1038
 * as a loaded list, passing it to setData and then ending the refresh, and code 1040 as a removal
 * outcome, with msg.obj as the status and argu1 passed alongside. removeResByPosition sends the
 * given id to the model's downloadRemoteResource and returns without waiting for a result.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.RemoteResModelImpl;
import com.velderen.mvp.presenter.RemoteResPresenter;
import com.velderen.mvp.views.RemoteResView;

import java.util.List;

@MvpClass(mvpClass = RemoteResModelImpl.class)
public class RemoteResPresenterImpl extends RemoteResPresenter {

    @Override
    public boolean onCreate(final RemoteResView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {

                    if (msgCode == 1038) {
                        basicView.setData((List) msg.obj);
                        // Called after setData so the refresh indicator stops only once the list
                        // is in place.
                        basicView.refreshComplete();
                    }else if(msgCode == 1040){
                        // msg.obj must be an Integer for this code; argu1 is passed through
                        // unread.
                        basicView.removeCoursewareResult((Integer) msg.obj,msg.argu1);
                    }
                }
            });
        }
        return b;
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void removeResByPosition(String id) {
        basicModel.downloadRemoteResource(id);
    }
}
