/*
 * Runs the account registration flow. getUserMobile stores the mobile number and asks the model to
 * send a verification code, getValidateCode asks the model to check the account, and
 * registerAccount shows a waiting dialog and submits account, password and code. The handler from
 * onCreate routes results by code: 769 hides the dialog and reports registration, 801 reports the
 * code request, and 770 reports validation. The stored mobile is state shared between
 * getUserMobile and the handler's 801 path.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.RegisterModelImpl;
import com.velderen.mvp.presenter.RegisterPresenter;
import com.velderen.mvp.views.RegisterView;

@MvpClass(mvpClass = RegisterModelImpl.class)
public class RegisterPresenterImpl extends RegisterPresenter {
    /**
     * Set by getUserMobile, even to null, and read again only on the 801 path.
     */
    private String mobile;

    @Override
    public void getUserMobile(String mobile) {
        this.mobile = mobile;
        // A null mobile is still stored, but nothing is sent.
        if(mobile != null)
            basicModel.sendVerifyCode(mobile);
    }

    @Override
    public void getValidateCode(String mobile) {
        if(mobile != null)
            basicModel.checkAccount(mobile);
    }

    @Override
    public boolean onCreate(final RegisterView view) {
        boolean b = super.onCreate(view);
        if (b)
        {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgCode, BasicHandler.ModelMessage msg) {
                    if(view != null) {
                        switch (msgCode) {
                            case 769:
                                // Only this code hides the dialog that registerAccount opened.
                                view.hideWaitingDialog();
                                view.regsiterResult((Integer) msg.obj);
                                break;
                            case 801:
                                // this result code re-requests the code for the stored mobile
                                if((Integer) msg.obj == 40008) {
                                    // Calls checkAccount with the stored mobile; if getUserMobile
                                    // was never called or got null, getValidateCode skips the call
                                    // and the view hears nothing for this result.
                                    getValidateCode(mobile);
                                }else {
                                    view.getRegisterCodeResult((Integer) msg.obj);
                                }
                                break;
                            case 770:
                                view.validateResult((Integer) msg.obj);
                                break;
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
    public void registerAccount(String account, String pwd, String validateCode) {
        // Both checks are needed: the dialog goes through basicView and the request through
        // basicModel.
        if(basicModel != null && basicView != null) {
            basicView.showWaitingDialog();
            basicModel.registerAccount(account,pwd,validateCode);
        }
    }
}
