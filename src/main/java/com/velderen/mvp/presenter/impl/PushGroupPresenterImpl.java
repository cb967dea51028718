/*
 * Pushes a resource to a group: pushResource forwards the resource id, type, title, group type and
 * level to the model's pushMessage, and the handler installed in onCreate returns the outcome to
 * the view when the model posts code 1030. All other codes are dropped, and results can only
 * arrive after a successful onCreate has initialised the model.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PushGroupModelImpl;
import com.velderen.mvp.presenter.PushGroupPresenter;
import com.velderen.mvp.views.PushGroupView;

@MvpClass(mvpClass = PushGroupModelImpl.class)
public class PushGroupPresenterImpl extends PushGroupPresenter {

    @Override
    public boolean onCreate(final PushGroupView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {

                    switch (msgCode)
                    {
                        // resource push result
                        case 1030:
                            // Uses the view parameter captured by onCreate rather than a field;
                            // msg.obj must be an Integer.
                            view.pushResourceResult((Integer) msg.obj);
                            break;
                    }
                }
            });
        }
        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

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
    public void pushResource(String resId, int resType, String title, String groupType, int resLevel) {
        // Without a model the call is skipped and no 1030 result will arrive.
        if(basicModel != null){
            basicModel.pushMessage(resId,resType,title,groupType,resLevel);
        }
    }
}
