/*
 * Loads a class's members into a list view: onCreate initialises the model, pushes the current
 * user type to the view at once, then installs a handler that turns message 2049 into the student
 * list of the received ClassBean. getTeacherList and getStudentList read the model's lists
 * directly and return null while basicModel is null.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.BaseBean;
import com.velderen.beans.ClassBean;
import com.velderen.mvp.model.impl.ClassInfoModelImpl;
import com.velderen.mvp.presenter.ClassInfoPresenter;
import com.velderen.mvp.views.ClassInfoView;

import java.util.List;

@MvpClass(mvpClass = ClassInfoModelImpl.class)
public class ClassInfoPresenterImpl extends ClassInfoPresenter {
    @Override
    public boolean onCreate(ClassInfoView view) {
        boolean flag = super.onCreate(view);
        if (!flag) {
            return flag;
        }
        basicModel.init();
        // The user type is read synchronously before the handler exists, so the view receives it
        // whether or not any message arrives.
        basicView.userTypeResult(basicModel.getCurrentUserType());
        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                if (what == 2049) {
                    ClassBean classBean = (ClassBean) msg.obj;
                    if (classBean != null) {
                        // The double cast through raw List widens the student list to
                        // List<BaseBean> so it fits setData.
                        basicView.setData((List<BaseBean>) (List) classBean.getStudentList());
                    }else{
                        // A null ClassBean is forwarded as null data.
                        basicView.setData(null);
                    }
                }
                // refreshComplete runs for every message code, not only 2049, so any reply from
                // the model ends the refresh.
                basicView.refreshComplete();
            }
        });
        return true;
    }

    @Override
    public List getTeacherList() {
        return basicModel == null ? null : ((ClassInfoModelImpl)basicModel).getTeacherList();
    }

    @Override
    public List getStudentList() {
        return basicModel == null ? null : ((ClassInfoModelImpl)basicModel).getStudentList();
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
