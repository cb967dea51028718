/*
 * Receives integer result codes for registration, verification-code requests and validation from
 * its caller.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;

public interface RegisterView extends BasicView,IWaitingView {
    //注册的结果
    void regsiterResult(int code);

    //验证码结果
    void getRegisterCodeResult(int code);

    void validateResult(int code);
}
