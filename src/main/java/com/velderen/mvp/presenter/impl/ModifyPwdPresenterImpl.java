/*
 * Backs password changes. modifyPwd and retrievePwd open a waiting dialog and send the request to
 * the model. The handler closes the dialog and passes an Integer result to the view when a type
 * 776 message arrives. quitAccount marks the shared AccountManager as logged out and then tells
 * the view.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.ModifyPwdModelImpl;
import com.velderen.mvp.presenter.ModifyPwdPresenter;
import com.velderen.mvp.views.ModifyPwdView;
import com.velderen.views.activitys.account.AccountManager;

@MvpClass(mvpClass = ModifyPwdModelImpl.class)
public class ModifyPwdPresenterImpl extends ModifyPwdPresenter {
    /**
     * Set only when super.onCreate succeeds. modifyPwd and retrievePwd use it without a null
     * check.
     */
    private ModifyPwdView view;

    @Override
    public boolean onCreate(final ModifyPwdView modifyView) {
        boolean result = super.onCreate(modifyView);
        if (result) {
            this.view = modifyView;
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int msgType, BasicHandler.ModelMessage msg) {
                    // Message type 776 is the only one handled, so any other reply leaves the
                    // waiting dialog open.
                    if (null == modifyView) return;
                    switch (msgType) {
                        case 776:
                            modifyView.hideWaitingDialog();
                            modifyView.modifyPwdResult((Integer) msg.obj);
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
    public void modifyPwd(String oldPwd, String newPwd, String affirmPwd) {
        view.showWaitingDialog();
        // The user id comes from the AccountManager singleton, so a logged-in user must be present
        // before this is called.
        basicModel.modifyPassword(AccountManager.getInstance().getUser().getUserId(), oldPwd, newPwd);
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
    public void quitAccount() {
        // The flag is cleared before the view is told, so anything the view does next already sees
        // the logged-out state.
        AccountManager.getInstance().setLoggedIn(false);
        if (view != null)
            view.quitAccount();
    }

    @Override
    public void retrievePwd(String accout, String pwd) {
        view.showWaitingDialog();
        // The waiting dialog shown above is closed only in the handler's 776 case.
        basicModel.resetPassword(accout, pwd);

    }
}
