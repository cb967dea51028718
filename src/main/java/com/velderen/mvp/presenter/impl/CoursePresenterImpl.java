/*
 * Backs a course list screen that also plays videos. playVideo stores the chosen index, puts the
 * view into its loading state and hands the index to the model. cancelPalyVideo only calls the
 * model's startLoading. The handler from onCreate delivers lists, a time string and a
 * ConditionBean to the view and ends the refresh after each message. getCBOK and reqServerTime go
 * to the model directly.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.ConditionBean;
import com.velderen.mvp.model.impl.CourseMoelImpl;
import com.velderen.mvp.presenter.CoursePresenter;
import com.velderen.mvp.views.CourseView;

import java.util.List;

/**
 *
 * 加载我的课程 presenter 层
 */
@MvpClass(mvpClass = CourseMoelImpl.class)
public class CoursePresenterImpl extends CoursePresenter {
    // 选中标示
    private int index = -1;

    @Override
    public void cancelPalyVideo() {
        // With no model this returns without effect instead of throwing.
        if (null == basicModel) {
            return;
        }
        basicModel.startLoading();
    }


    @Override
    public void reqServerTime() {
        basicModel.loadTime();
    }

    @Override
    public void playVideo(int index) {
        // Returns before changing anything when the view or the model is null, so index keeps its
        // previous value, which starts at -1.
        if (null == basicView || null == basicModel)
            return;

        this.index = index;
        // 显示 loading 样式
        basicView.showLoading();
        // 停止 联网加载 loading 样式
        basicModel.stopLoading();
        // 设置索引
        basicModel.setIndex(index);
    }

    /**
     * 获取条件列表
     */
    @Override
    public ConditionBean getCBOK() {
        // Returns null instead of throwing when there is no model, so callers must handle a null
        // ConditionBean.
        if (null == basicModel)
            return null;
        return basicModel.getCondition();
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

    @Override
    public boolean onCreate(CourseView view) {
        // A false result from the base onCreate ends setup here, leaving the model uninitialized
        // and without a handler.
        boolean isCreate = super.onCreate(view);
        if (!isCreate)
            return false;

        basicModel.init();
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int handlerCode, BasicHandler.ModelMessage msg) {
                // Messages that arrive while the view or the model is null are dropped, and
                // refreshComplete is skipped too.
                if (null == view || null == basicModel) {
                    return;
                }
                // Codes 1027, 1024 and 1041 all send a raw List to setData. Code 1039 sends a
                // String to timeResult and 1056 a ConditionBean to searchWay. Any other code sends
                // nothing but still ends the refresh below.
                if (handlerCode == 1027) {
                    basicView.setData((List) msg.obj);
                } else if (handlerCode == 1024) {
                    basicView.setData((List) msg.obj);
                } else if (handlerCode == 1039) {
                    basicView.timeResult((String) msg.obj);
                } else if (handlerCode == 1041) {
                    basicView.setData((List) msg.obj);
                } else if(handlerCode == 1056){
                    basicView.searchWay((ConditionBean) msg.obj);
                }

                // 自定义完成刷新
                basicView.refreshComplete();
            }
        });
        return true;
    }
}
