/*
 * Observes account changes as an AccountManager.AccountObserver and receives a profile-update
 * result code.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.views.activitys.account.AccountManager;

public interface UserInfoView extends BasicView,AccountManager.AccountObserver{

    void updateInfoResult(int code);

}
