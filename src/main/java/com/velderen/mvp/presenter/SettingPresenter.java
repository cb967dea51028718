/*
 * Binds SettingModelImpl to SettingView through BasicPresenter; subclasses supply the two logout
 * steps declared below, which are kept as separate calls.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.SettingModelImpl;
import com.velderen.mvp.views.SettingView;

/**
 * @Description: 退出登录提示或处理
 **/
public abstract class SettingPresenter extends BasicPresenter<SettingModelImpl,SettingView> {
    public abstract void prepareLogout();// 退出登录提示
    public abstract void logoutAccount();// 退出登录处理
}
