/*
 * Declares the account-info editing contract over UpdateInfoModelImpl and UpdateInfoView: reading
 * the account, changing display name, sex and email one field per call, and a separate call that
 * saves the account info.
 */
package com.velderen.mvp.presenter;

import com.edu.viewlibrary.basic.mvp.presenter.BasicPresenter;
import com.velderen.mvp.model.impl.UpdateInfoModelImpl;
import com.velderen.mvp.views.UpdateInfoView;

public abstract class UpdateInfoPresenter extends BasicPresenter<UpdateInfoModelImpl,UpdateInfoView> {

    public abstract void readAccountInfo();

    public abstract void updateDisplayName(String displayName);

    public abstract void updateModifySex(String sex);

    public abstract void updateModifyEmail(String email);

    public abstract void saveAccountInfo();
}
