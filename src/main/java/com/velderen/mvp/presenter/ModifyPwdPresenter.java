/*
 * Abstract presenter over ModifyPwdModelImpl and ModifyPwdView that declares password change,
 * password retrieval and account quit operations.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.ModifyPwdModelImpl;
import com.velderen.mvp.views.ModifyPwdView;

public abstract class ModifyPwdPresenter extends BasicPresenter<ModifyPwdModelImpl, ModifyPwdView> {
    /**
     * Takes the old password and two new-password strings, while retrievePwd takes only an old and
     * a new one.
     */
    public abstract void modifyPwd(String oldPwd, String pwd0, String pwd1);
    public abstract void quitAccount();
    public abstract void retrievePwd(String oldPwd, String newPwd);
}
