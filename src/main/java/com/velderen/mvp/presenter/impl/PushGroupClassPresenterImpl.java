/*
 * Feeds lists from the model into the push-target view: each of the three request methods starts
 * one model call, and the handler installed in onCreate forwards the list carried by message code
 * 2050, 786 or 802 to setData. Which request produced a given list is not tracked; the view
 * receives whichever arrives. Codes other than those three are ignored, and the lifecycle
 * callbacks besides onCreate are empty.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.PushGroupClassModelImpl;
import com.velderen.mvp.presenter.PushGroupClassPresenter;
import com.velderen.mvp.views.PushGroupClassView;

import java.util.List;

@MvpClass(mvpClass = PushGroupClassModelImpl.class)
public class PushGroupClassPresenterImpl extends PushGroupClassPresenter {

    @Override
    public boolean onCreate(final PushGroupClassView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {

                    // class, group and person lists all go to the same view
                    if (msgCode == 2050) {
                        // The list is passed as a raw List, so element types are not checked here;
                        // a non-List obj throws ClassCastException.
                        basicView.setData((List) msg.obj);
                    } else if (msgCode == 786) {
                        basicView.setData((List) msg.obj);
                    } else if (msgCode == 802) {
                        basicView.setData((List) msg.obj);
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
    public void reqClassList() {
        // Returns nothing itself; the view gets data only once the model posts one of the three
        // handled codes.
        basicModel.pushToAllClasses();
    }

    @Override
    public void reqGroupList() {
        basicModel.cancelPush();
    }

    @Override
    public void reqPersonList() {
        basicModel.refreshPushGroup();
    }
}
