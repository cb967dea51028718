/*
 * Handles logout for the settings screen without a model handler: prepareLogout only asks the view
 * to show an exit warning, and logoutAccount performs the logout. onCreate just keeps the view
 * when the base class accepts it.
 */
package com.velderen.mvp.presenter.impl;

import com.edu.viewlibrary.basic.mvp.annoation.MvpClass;
import com.velderen.mvp.model.impl.SettingModelImpl;
import com.velderen.mvp.presenter.SettingPresenter;
import com.velderen.mvp.views.SettingView;
import com.velderen.utils.PrefUtils;
import com.velderen.views.activitys.account.AccountManager;
import com.velderen.views.activitys.chat.MessageManager;

@MvpClass(mvpClass = SettingModelImpl.class)
public class SettingPresenterImpl extends SettingPresenter {

    private SettingView view;

    @Override
    public boolean onCreate( SettingView view) {
        boolean b = super.onCreate(view);
        if (b) {
           this.view = view;
        }
        return b;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void logoutAccount() {
        // Resets local state in order, first the logged-in flag, then cached preferences and the
        // message manager, and only then tells the view. Requires a successful onCreate, since
        // view is otherwise null.
        AccountManager.getInstance().setLoggedIn(false);
        PrefUtils.clearCachedPrefs();
        MessageManager.getInstance().reset();
        view.logoutAccount();
    }

    @Override
    public void prepareLogout() {
        view.showExitWarning();
    }
}
