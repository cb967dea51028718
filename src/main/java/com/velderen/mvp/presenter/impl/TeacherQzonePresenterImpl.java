/*
 * Loads a teacher's qzone data and sends concern and unconcern requests. getTeacherInfo,
 * reqConcernUser and reqUnconcernUser forward the id to loadQzone, likeQzone and unlikeQzone, each
 * skipped when no model exists. The handler from onCreate maps 792 to the qzone data, 773 to the
 * concern result and 779 to the unconcern result. getCurUserBean reads the user straight from the
 * model rather than through a message.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.TeacherQzoneBean;
import com.velderen.beans.UserBean;
import com.velderen.mvp.model.impl.TeacherQzoneModelImpl;
import com.velderen.mvp.presenter.TeacherQzonePresenter;
import com.velderen.mvp.views.TeacherQzoneView;

@MvpClass(mvpClass = TeacherQzoneModelImpl.class)
public class TeacherQzonePresenterImpl extends TeacherQzonePresenter {

    @Override
    public boolean onCreate(final TeacherQzoneView view) {
        boolean b = super.onCreate(view);
        if (b) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {
                    if (view != null) {
                        if (msgCode == 773) {
                            // msg.obj is an Integer for 773 and 779 but a TeacherQzoneBean for
                            // 792; a mismatch throws ClassCastException.
                            view.concernResult((Integer) msg.obj);
                        } else if (msgCode == 792) {
                            view.userQzoneInfo((TeacherQzoneBean) msg.obj);
                        } else if (msgCode == 779) {
                            view.unconcernResult((Integer) msg.obj);
                        }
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
    public void getTeacherInfo(String id) {
        if (basicModel != null) {
            basicModel.loadQzone(id);
        }
    }

    @Override
    public void reqConcernUser(String id) {
        if (basicModel != null) {
            basicModel.likeQzone(id);
        }
    }

    @Override
    public void reqUnconcernUser(String id) {
        if (basicModel != null) {
            basicModel.unlikeQzone(id);
        }
    }

    @Override
    public UserBean getCurUserBean() {
        // Returns null when there is no model, so callers must handle a missing user.
        return basicModel != null ? basicModel.getUser() : null;
    }
}
