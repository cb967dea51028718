/*
 * Loads the teacher course introduction list. onCreate runs the base setup, initializes the model
 * and installs a handler that passes lists with code 1024 to the view. Every message received
 * while the view is non-null ends the view's refresh state, whatever its code.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.CourseTeacherModelImpl;
import com.velderen.mvp.presenter.CourseTeacherPresenter;
import com.velderen.mvp.views.CourseTeacherView;

import java.util.List;

/**
 * 老师课程介绍 presenter 层
 */
@MvpClass(mvpClass = CourseTeacherModelImpl.class)
public class CourseTeacherPresenterImpl extends CourseTeacherPresenter {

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
    public void onDestroy() {
        // Only onDestroy delegates to the base class; the other lifecycle callbacks here are
        // empty.
        super.onDestroy();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public boolean onCreate(CourseTeacherView view) {
        // A false result from the base onCreate stops setup before the model is initialized or
        // given a handler.
        boolean isCreate = super.onCreate(view);
        if (!isCreate)
            return false;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // view is the onCreate parameter. When it is null, the message is dropped without
                // ending the refresh.
                if (null == view)
                    return;

                if (handlerCode == 1024) {
                    // 老师课程介绍
                    basicView.setData((List) msg.obj);
                }

                // 自定义完成刷新
                basicView.refreshComplete();
            }
        });

        return true;
    }
}
