/*
 * Abstract presenter pairing AccountRetrieveModelImpl with AccountRetrieveView; subclasses supply
 * three operations, taking a mobile-or-card string, a code with an account, and a new password
 * string.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.AccountRetrieveModelImpl;
import com.velderen.mvp.views.AccountRetrieveView;

public abstract class AccountRetrievePresenter extends BasicPresenter<AccountRetrieveModelImpl, AccountRetrieveView> {
    public abstract void getValidateCode(String mobileOrCard);
    public abstract void validateCodeContrast(String code, String account);
    public abstract void retrievePwd(String pwd);
}
