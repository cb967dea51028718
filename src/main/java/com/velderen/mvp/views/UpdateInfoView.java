/*
 * Receives the current account's UserBean and a result code plus type for each update.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.UserBean;

public interface UpdateInfoView extends BasicView,IWaitingView {
    void accountInfo(UserBean user);

    //更新数据
    void updateUpdateInfoResult(int code,int type);
}
