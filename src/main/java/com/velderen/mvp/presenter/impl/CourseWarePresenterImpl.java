/*
 * Feeds a CourseWareView. After the base onCreate succeeds, the model is initialized and given a
 * handler that sends lists with code 1043 to setData. All lifecycle callbacks other than onCreate
 * are empty.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.CourseWareModelImpl;
import com.velderen.mvp.presenter.CourseWarePresenter;
import com.velderen.mvp.views.CourseWareView;

import java.util.List;

@MvpClass(mvpClass = CourseWareModelImpl.class)
public class CourseWarePresenterImpl extends CourseWarePresenter {

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean onCreate(CourseWareView view) {
        // On a false result from the base onCreate, setup ends here and no handler is installed.
        boolean isCreate = super.onCreate(view);
        if(!isCreate){
            return false;
        }

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // refreshComplete runs after every code, not only 1043, so any message ends the
                // view's refresh.
                if(handlerCode == 1043){
                    basicView.setData((List) msg.obj);
                }

                // 自定义完成刷新
                basicView.refreshComplete();
            }
        });

        return true;
    }
}
