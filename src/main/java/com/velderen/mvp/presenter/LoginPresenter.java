/*
 * Abstract presenter over LoginModelImpl and LoginView that declares two login entry points,
 * saving school info, cancelling a login and reading stored login records.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.beans.LoginRecordBean;
import com.velderen.beans.RegionSchoolInfoBean;
import com.velderen.mvp.model.impl.LoginModelImpl;
import com.velderen.mvp.views.LoginView;

import java.util.List;

public abstract class LoginPresenter extends BasicPresenter<LoginModelImpl, LoginView> {
    /**
     * The account and tourist logins share the same three-argument signature and differ only in
     * which method the caller picks.
     */
    public abstract void accountLogin(String account, String password, RegionSchoolInfoBean regionSchoolInfoBean);

    public abstract void touristLogin(String account, String password, RegionSchoolInfoBean regionSchoolInfoBean);

    public abstract void saveSchoolInfo(RegionSchoolInfoBean regionSchoolInfoBean);

    public abstract void cancelLogin();

    /**
     * Returns a list of LoginRecordBean entries typed for display by the view.
     */
    public abstract List<LoginRecordBean> getUserList();
}
