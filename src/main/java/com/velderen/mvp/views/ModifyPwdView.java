/*
 * Password change view that receives an int result, can be told to quit the account, and has a
 * waiting dialog.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

/**
 * <修改密码></>
 */
public interface ModifyPwdView extends BasicView, IWaitingView {

    void modifyPwdResult(int requestId);

    /**
     * 退出账号
     */
    void quitAccount();
}
