/*
 * Presenter for the user-profile screen. It answers login and permission queries from the model,
 * pushes the current user to the view, and starts avatar uploads. The upload result comes back as
 * message 777 through the handler installed in onCreate, so onCreate must succeed before that
 * reply can reach the view.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.BasicHandler;
import com.edu.viewlibrary.basic.mvp.ModelHandler;
import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.UserInfoModelImpl;
import com.velderen.mvp.presenter.UserInfoPresenter;
import com.velderen.mvp.views.UserInfoView;

@MvpClass(mvpClass = UserInfoModelImpl.class)
public class UserInfoPresenterImpl extends UserInfoPresenter {

    @Override
    public boolean isLogin() {
        // Reads the login state directly from the model.
        return basicModel.isLoggedIn();
    }

    @Override
    public boolean isLowerPermission() {
        // With no model, the user is treated as not a regular user and false is returned.
        if (basicModel != null) {
            return basicModel.isRegularUser();
        } else {
            return false;
        }
    }

    @Override
    public void getCurUserInfo() {
        // Does nothing when either the view or the model is missing.
        if (basicView != null && basicModel != null) {
            basicView.onUpdateAccount(basicModel.getUser());
        }
    }

    @Override
    public void modifyCurUserPicUrl(String picUrl) {
        if (basicModel != null) {
            // Only starts the upload; the outcome arrives later as code 777.
            basicModel.uploadAvatar(picUrl);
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
    public boolean onCreate(final UserInfoView userInfoView) {
        boolean flag = super.onCreate(userInfoView);
        if (flag) {
            basicModel.init();
            basicModel.setHandler(new ModelHandler() {
                @Override
                public void handlerMessage(int what, BasicHandler.ModelMessage message) {
                    // Only code 777 is handled; its Integer obj goes to updateInfoResult, and
                    // other codes are ignored.
                    if (what == 777) {
                        userInfoView.updateInfoResult((Integer) message.obj);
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
