/*
 * Loads teacher blog data into a list view. The handler from onCreate passes the list from code
 * 790 or 791 to setData, then ends the refresh for any code it receives, including codes it does
 * not otherwise handle. onDestroy defers to the base class, and the other lifecycle callbacks are
 * empty.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.TeacherBlogDataModelImpl;
import com.velderen.mvp.presenter.TeacherBlogDataPresenter;
import com.velderen.mvp.views.TeacherBlogDataView;

import java.util.List;

@MvpClass(mvpClass = TeacherBlogDataModelImpl.class)
public class TeacherBlogDataPresenterImpl extends TeacherBlogDataPresenter {

    private int dataType;

    @Override
    public boolean onCreate(final TeacherBlogDataView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {

                    if(view != null){
                        if (msgCode == 790) {
                            // Codes 790 and 791 take the same path; msg.obj must be a List.
                            basicView.setData((List) msg.obj);
                        }else if(msgCode == 791){
                            basicView.setData((List) msg.obj);
                        }
                        // Sits outside the code checks, so every message, even one carrying no
                        // data, stops the refresh indicator.
                        basicView.refreshComplete();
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
        super.onDestroy();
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

}
