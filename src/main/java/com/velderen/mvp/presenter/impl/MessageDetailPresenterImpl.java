/*
 * Backs the message detail screen. onCreate initialises the model and installs a handler that
 * closes the waiting dialog and hands a CoursewareBean (type 1032) or a user list (type 787) to
 * the view. getCoursewareByResIDAndResType opens the dialog and asks the model for the resource
 * detail. reqGroupUserList and receiptMessageByUsmId forward group-user and acknowledgement
 * requests.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.CoursewareBean;
import com.velderen.mvp.model.impl.MessageDetailModelImpl;
import com.velderen.mvp.presenter.MessageDetailPresenter;
import com.velderen.mvp.views.MessageDetailView;

import java.util.List;

@MvpClass(mvpClass = MessageDetailModelImpl.class)
public class MessageDetailPresenterImpl extends MessageDetailPresenter {

    private MessageDetailView view;

    @Override
    public boolean onCreate(final MessageDetailView detailView) {
        boolean result = super.onCreate(detailView);
        if (result) {
            this.view = detailView;

            basicModel.init();

            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // This handler does not check the view for null and calls the onCreate
                    // parameter directly. Unknown types are ignored.
                    switch (msgType) {
                        //单个课件返回
                        case 1032:
                            detailView.hideWaitingDialog();
                            detailView.coursewareResult((CoursewareBean) msg.obj);
                            break;
                        case 787:
                            detailView.hideWaitingDialog();
                            detailView.groupUsersResult((List) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            });

        }
        return result;
    }

    @Override
    public void getCoursewareByResIDAndResType(String usrId, int resType) {
        // The dialog opened here is closed by the handler's 1032 case.
        view.showWaitingDialog();
        basicModel.getResourceDetail(usrId, resType);
    }

    @Override
    public void reqGroupUserList(String groupId) {
        if (basicModel != null) {
            view.hideWaitingDialog();
            basicModel.getGroupUsers(groupId);
        }
    }

    @Override
    public void receiptMessageByUsmId(String usmId) {
        // The message id is passed through unchanged; nothing is sent when the model is absent.
        if (basicModel != null)
            basicModel.ackMessage(usmId);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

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
    public void onStop() {

    }

    @Override
    public void cancelRequest() {
        if (basicModel != null) {
        }
    }
}
