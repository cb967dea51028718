/*
 * Abstract presenter over MainMeModelImpl and MainMeView that declares status calls taking or
 * returning nothing, a user-info fetch, a login check and module lookup.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.MainMeModelImpl;
import com.velderen.mvp.views.MainMeView;

import java.util.List;

public abstract class MainMePresenter extends BasicPresenter<MainMeModelImpl, MainMeView> {
    public abstract void applyQzoneStatu(String openId);
    public abstract void checkQzoneStatu();
    public abstract void qzoneStatuResult();
    public abstract void getCurUserInfo();
    public abstract boolean isLogin();
    /**
     * Builds the list from an int user type and returns the nested MainMeView.ModuleItem type,
     * which ties this presenter to that view class.
     */
    public abstract List<MainMeView.ModuleItem> getModuleListByUserType(int userType);
}
