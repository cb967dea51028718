/*
 * Drives password retrieval: the three public calls forward a phone number, plus a code for the
 * last one, to the model, and the model reports back through a handler installed in onCreate. The
 * handler maps message 784 to retrievePwdResult with a RetrievePwdBean or null, 770 to
 * validateCodeResult and 785 to contrastValidateCodeResult, both with an int. Each forwarding call
 * checks basicModel, so after onDestroy releases the model the calls are dropped without error.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.beans.RetrievePwdBean;
import com.velderen.mvp.model.impl.AccountRetrieveModelImpl;
import com.velderen.mvp.presenter.AccountRetrievePresenter;
import com.velderen.mvp.views.AccountRetrieveView;

@MvpClass(mvpClass = AccountRetrieveModelImpl.class)
public class AccountRetrievePresenterImpl extends AccountRetrievePresenter {
    @Override
    public void retrievePwd(String phone) {
        // Skips silently when the model has been released by onDestroy.
        if(basicModel != null){
            basicModel.retrievePassword(phone);
        }
    }

    @Override
    public void getValidateCode(String phone) {
        if(basicModel != null){
            basicModel.sendVerifyCode(phone);
        }
    }

    /**
     * The code check is done by asking the model to reset the password with phone and code; the
     * outcome arrives later as message 785.
     */
    @Override
    public void validateCodeContrast(String phone, String code) {
        if(basicModel != null){
            basicModel.resetPassword(phone,code);
        }
    }

    @Override
    public boolean onCreate(final AccountRetrieveView view) {
        boolean flag = super.onCreate(view);
        if (flag) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                    // Message codes other than 784, 770 and 785 match no case and are ignored.
                    switch (what) {
                        case 784://验证码发送结果
                            // A missing payload reaches the view as null rather than as a
                            // RetrievePwdBean.
                            RetrievePwdBean retrievePwdBean = msg.obj == null ? null  : (RetrievePwdBean)msg.obj;
                            view.retrievePwdResult(retrievePwdBean);
                            break;
                        case 770://验证码发送结果
                            // The payload is unboxed to int, so a null obj on this message would
                            // throw NullPointerException.
                            int result = (int)msg.obj;
                            view.validateCodeResult(result);
                            break;
                        case 785://重置密码结果
                            // Reuses the result variable declared in the 770 case; this compiles
                            // because all cases of a switch share one scope.
                            result = (int)msg.obj;
                            view.contrastValidateCodeResult(result);
                            break;
                    }
                }
            });
        }
        // Returns the base result unchanged; on false the model is neither initialised nor given a
        // handler.
        return flag;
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

    @Override
    public void onDestroy() {
        if (basicModel != null) {
            basicModel.release();
            basicModel = null;
        }
    }
}
