/*
 * Static helpers that hide or show the soft keyboard through InputMethodManager. The Activity
 * overload uses the focused view, or falls back to the window's decor view so that a window token
 * is still available.
 */
package com.velderen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示与隐藏
 */
public final class KeyboardUtils {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private KeyboardUtils() {
    }

    /** 隐藏当前界面焦点控件的软键盘 */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        hideKeyboard(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view returns without effect, because hiding needs that view's window token.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 让输入框获得焦点并弹出软键盘 */
    public static void showKeyboard(Context context, View view) {
        if (view == null) return;
        // The view is made focusable before requestFocus so it can actually take focus and give
        // showSoftInput a focused target.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
