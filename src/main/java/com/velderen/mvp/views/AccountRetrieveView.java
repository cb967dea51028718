package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.RetrievePwdBean;

/**
 * 账号找回接口实现
 */
public interface AccountRetrieveView extends BasicView {

    /**
     * 验证码结果
     * @param resultCode
     */
    void validateCodeResult(int resultCode);

    /**
     * 对比验证码结果
     * @param resultCode
     */
    void contrastValidateCodeResult(int resultCode);

    /**
     * 密码找回结果
     * @param bean
     */
    void retrievePwdResult(RetrievePwdBean bean);
}
