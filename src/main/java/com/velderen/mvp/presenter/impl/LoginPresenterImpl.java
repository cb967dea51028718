/*
 * Presenter that stores the chosen school's server settings through CallServer, starts the model's
 * login, and turns the model's result messages into a stored login record and a string resource
 * for the view. onCreate must succeed first, because it obtains the CallServer and login-record
 * DAO instances that the other methods use. Results that carry a user are added to the DAO, which
 * getUserList reads back.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.R;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.beans.UserBean;
import com.velderen.http.CallServer;
import com.velderen.mvp.model.impl.LoginModelImpl;
import com.velderen.mvp.presenter.LoginPresenter;
import com.velderen.mvp.views.LoginView;
import com.velderen.provider.dao.LoginRecordDAO;
import com.velderen.provider.dao.impl.LoginRecordDaoImpl;
import com.velderen.views.activitys.account.AccountManager;

import java.util.List;

@MvpClass(mvpClass = LoginModelImpl.class)
public class LoginPresenterImpl extends LoginPresenter {
    private CallServer mCallServer;
    private LoginRecordDAO recordDAO;

    @Override
    public void accountLogin(String account, String password, RegionSchoolInfoBean bean) {

        // bean must be non-null here, unlike in saveSchoolInfo, which ignores null. Only the inner
        // school config is saved before the login request.
        basicView.showWaitingDialog();

        mCallServer.saveInnerSchoolConfig(bean.getAreaCode(), bean.getSchoolIp(), bean.getSchoolPort(),
                bean.getSchoolCode(), bean.getSchoolName());
        basicModel.login(account, password);
    }

    @Override
    public List<LoginRecordBean> getUserList() {

        return recordDAO.findAll();
    }

    @Override
    public void saveSchoolInfo(RegionSchoolInfoBean bean) {
        if (bean != null) {
            mCallServer.saveSchoolConfig(bean.getSchoolIp(), bean.getSchoolPort(),
                    bean.getSchoolCode(), bean.getSchoolName(), bean.getAreaCode());
        }
    }

    @Override
    public void cancelLogin() {
        AccountManager.getInstance().setLoggedIn(false);
        // The account is marked as not logged in before the model's request is cancelled through
        // CallServer.
        mCallServer.cancelRequest(basicModel);
    }

    @Override
    public boolean onCreate(final LoginView view) {

        boolean b = super.onCreate(view);

        if (!b) {
            return false;
        }

        mCallServer = CallServer.getInstance();
        recordDAO = LoginRecordDaoImpl.getInstance();

        basicModel.init();

        basicModel.setHandler(new ModelHandler() {
            @Override
            public void handlerMessage(int what, BasicHandler.ModelMessage msg) {
                if (what == 768) {
                    // This check uses the view captured at onCreate. After onDestroy clears
                    // basicView, a late 768 message still stores the record and hides the dialog,
                    // but the result call below is skipped.
                    if (view == null) {
                        return;
                    }

                    if (msg.obj != null) {
                        recordDAO.addRecord((UserBean) msg.obj);
                    }

                    view.hideWaitingDialog();
                    int resultMsg;
                    // argu1 picks the message: 40008 gives login_user_not_exist, 40006 gives
                    // login_failed, -1 gives error_server_error, and any other value gives
                    // ip_error, even when a user was sent. The view receives that user, or null,
                    // together with the message.
                    switch (msg.argu1) {
                        case 40006:
                            resultMsg = R.string.login_failed;
                            break;
                        case 40008:
                            resultMsg = R.string.login_user_not_exist;
                            break;
                        case -1:
                            resultMsg = R.string.error_server_error;
                            break;
                        default:
                            resultMsg = R.string.ip_error;
                            break;
                    }

                    if (basicView != null) {
                        if (msg.obj != null) {
                            ((LoginView) basicView).loginResult((UserBean) msg.obj, resultMsg);
                        } else {
                            ((LoginView) basicView).loginResult(null, resultMsg);
                        }
                    }
                } else if (what == 804) {
                    // Code 804 reports server_error with no user and closes the dialog, but only
                    // while basicView is still set.
                    if (basicView != null) {
                        ((LoginView) basicView).loginResult(null, R.string.server_error);
                        ((LoginView) basicView).hideWaitingDialog();
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        if (basicView != null) {
            // Each resume passes the cached user from AccountManager to the view.
            basicView.readCacheInfoResult(AccountManager.getInstance().getUser());
        }
    }

    @Override
    public void onPause() {
        if(basicView != null){
            basicView.hideWaitingDialog();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        // With basicView cleared, the handler's result calls and onResume skip the view after
        // destroy.
        basicView = null;
    }

    @Override
    public void onStop() {

    }

    @Override
    public void touristLogin(String userName, String password, RegionSchoolInfoBean bean) {
        basicView.showWaitingDialog();
        // Unlike accountLogin, this saves both the inner and the regular school config. bean must
        // be non-null.
        mCallServer.saveInnerSchoolConfig(bean.getAreaCode(), bean.getSchoolIp(), bean.getSchoolPort(),
                bean.getSchoolCode(), bean.getSchoolName());

        mCallServer.saveSchoolConfig(bean.getSchoolIp(), bean.getSchoolPort(), bean.getSchoolCode(), bean.getSchoolName(),
                bean.getAreaCode());
        basicModel.login(userName, password);
    }
}
