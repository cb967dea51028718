/*
 * Declares the registration presenter contract that binds RegisterModelImpl to RegisterView:
 * requesting a validation code for a mobile number, registering an account with a password and
 * code, and looking up a user mobile.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.RegisterModelImpl;
import com.velderen.mvp.views.RegisterView;

public abstract class RegisterPresenter extends BasicPresenter<RegisterModelImpl,RegisterView> {

    public abstract void getValidateCode(String mobile);

    public abstract void registerAccount(String accout,String pwd,String code);

    public abstract void getUserMobile(String mobile);
}
