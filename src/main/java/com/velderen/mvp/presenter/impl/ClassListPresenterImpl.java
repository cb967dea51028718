/*
 * Loads a class list: onCreate initialises the model and installs a handler that passes message
 * 2050's list to the view's setData. Every message, 2050 or not, also calls refreshComplete, so a
 * reply of another kind still ends the refresh. The remaining lifecycle callbacks do nothing.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.ClassListModelImpl;
import com.velderen.mvp.presenter.ClassListPresenter;
import com.velderen.mvp.views.ClassListView;

import java.util.List;

@MvpClass(mvpClass = ClassListModelImpl.class)
public class ClassListPresenterImpl extends ClassListPresenter {
    @Override
    public boolean onCreate(ClassListView view) {
        // A false result from the base class skips model setup and is returned as is.
        boolean flag = super.onCreate(view);
        if (!flag) {
            return flag;
        }
        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                if (what == 2050) {
                    // The raw List cast accepts whatever element type the model sends.
                    basicView.setData((List) msg.obj);
                }
                basicView.refreshComplete();
            }
        });
        return true;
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
}
