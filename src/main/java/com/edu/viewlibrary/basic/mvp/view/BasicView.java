/*
 * Callbacks a presenter uses to drive its screen; BasicActivity and BasicFragment give empty or
 * toast-based defaults for all of them.
 */
package com.edu.viewlibrary.basic.mvp.view;

import android.support.annotation.StringRes;

public interface BasicView {
    /** 网络状态变化 */
    void netChanged(boolean connected);

    /** 刷新界面 */
    void refreshView();

    /** 初始化失败时释放界面 */
    void releaseView();

    void toast(CharSequence msg);

    void toast(@StringRes int resId);
}
