/*
 * Presenter for the top-teacher schedule: it turns follow and unfollow requests into model calls
 * and turns the model's numbered messages back into TopTeacherView calls. The model class comes
 * from @MvpClass. onCreate must succeed before replies can reach the view, because it initializes
 * the model and installs the handler that receives them.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.comm.JSONParams;
import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.TopTeacherMoelImpl;
import com.velderen.mvp.presenter.TopTeacherPresenter;
import com.velderen.mvp.views.TopTeacherView;

import java.util.List;

/**
 * 名师课表的接口实现
 */
@MvpClass(mvpClass = TopTeacherMoelImpl.class)
public class TopTeacherPresenterImpl extends TopTeacherPresenter {

    public void searchTopTeacher(JSONParams params) {


    }

    @Override
    public void concernTopTeacher(int isFollow,int teacherId,String studentId) {
        // isFollow equal to 1 means the teacher is already followed, so this unfollows; any other
        // value, including 0, follows. Example: isFollow 1 and teacherId 5 calls unfocusTeacher(5,
        // studentId).
        if(isFollow==1){
            basicModel.unfocusTeacher(teacherId,studentId);
        }else
        {
            basicModel.focusTeacher(teacherId,studentId);
        }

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
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onCreate(final TopTeacherView teacherView) {
        boolean flag = super.onCreate(teacherView);
        // The model is initialized and given a handler only when the base presenter accepted the
        // view; otherwise false is returned and nothing is set up.
        if(flag){
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                    // Messages are dropped when the view or the model is missing.
                    if (teacherView == null || basicModel == null) {
                        return;
                    }

                    // Code 771 carries the teacher list in obj. Code 773 carries the follow result
                    // in obj, plus argu1 and argu2, all passed on unchanged. After these and any
                    // other code, refreshComplete is called.
                    if(what==771){
                        ( (TopTeacherView)basicView ).setData((List) message.obj);
                    }else if(what==773){
                        teacherView.concernResult((Integer) message.obj,message.argu1,message.argu2);
                    }
                    ( (TopTeacherView)basicView ).refreshComplete();
                }
            });
            return true;
        }

        return false;
    }
}
