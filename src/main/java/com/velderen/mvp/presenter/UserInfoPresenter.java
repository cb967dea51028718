/*
 * Declares the user-info presenter contract over UserInfoModelImpl and UserInfoView: synchronous
 * login and permission checks, loading the current user, and changing that user's picture URL.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.UserInfoModelImpl;
import com.velderen.mvp.views.UserInfoView;

public abstract  class UserInfoPresenter extends BasicPresenter<UserInfoModelImpl,UserInfoView> {
    public abstract boolean isLogin();

    public abstract void getCurUserInfo();

    public abstract boolean isLowerPermission();

    public abstract void modifyCurUserPicUrl(String picUrl);
}
