/*
 * Presenter for editing account details such as nickname, sex and email. Each update shows a
 * waiting dialog and asks the model to change the field. The model's reply, code 777, hides the
 * dialog and reports the result. readAccountInfo and saveAccountInfo pass user data between the
 * model and the view directly. onCreate must succeed first, because it stores the view the update
 * methods use and installs the reply handler.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.UpdateInfoModelImpl;
import com.velderen.mvp.presenter.UpdateInfoPresenter;
import com.velderen.mvp.views.UpdateInfoView;

/**
 * 系统设置接口实现
 */
@MvpClass(mvpClass = UpdateInfoModelImpl.class)
public class UpdateInfoPresenterImpl extends UpdateInfoPresenter {

    /**
     * Set only in a successful onCreate, and the update methods dereference it. Calling them
     * before that throws NullPointerException.
     */
    private UpdateInfoView view;

    @Override
    public void updateDisplayName(String nickName) {
        // The dialog stays up until the handler receives code 777, which hides it.
        view.showWaitingDialog();
        basicModel.updateUserName(nickName);
    }

    @Override
    public void updateModifySex(String sex) {
        view.showWaitingDialog();
        basicModel.updateSex(sex);
    }

    @Override
    public void updateModifyEmail(String email) {
        view.showWaitingDialog();
        basicModel.updateEmail(email);
    }

    @Override
    public void readAccountInfo() {
        // Reads the user synchronously from the model and gives it to the view, with no message
        // round trip.
        basicView.accountInfo(basicModel.getUser());
    }

    @Override
    public void saveAccountInfo() {
        basicModel.saveUser();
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
    public boolean onCreate(final UpdateInfoView infoView) {
        boolean flag = super.onCreate(infoView);
        if (flag) {
            // Kept so the update methods can show the dialog without going through basicView.
            view = infoView;
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                    if (infoView == null) {
                        return;
                    }
                    switch (what) {
                        // Code 777 is the only handled code; argu1 and the Integer in obj go to
                        // the view unchanged. Any other code is ignored.
                        case 777:
                            infoView.hideWaitingDialog();
                            infoView.updateUpdateInfoResult(message.argu1, (Integer) message.obj);
                            break;
                    }
                }
            });
        }
        return flag;
    }

    @Override
    public void onDestroy() {
    }
}
