/*
 * Lets settings logic show an exit warning and log the account out.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface SettingView extends BasicView {

    //显示退出提示
    void showExitWarning();

    void logoutAccount();
}
