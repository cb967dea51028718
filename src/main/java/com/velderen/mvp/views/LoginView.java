/*
 * Login view that receives the user and a result code after a login attempt and the user read from
 * cache, and can show a waiting dialog.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.UserBean;

/**
 * 登录接口
 */
public interface LoginView extends BasicView, IWaitingView {

    /**
     * 登录成功后返回登录信息
     *
     * @param user
     */
    void loginResult(UserBean user, int resCode);

    /**
     * Separate from loginResult and carries no result code.
     */
    void readCacheInfoResult(UserBean user);
}
