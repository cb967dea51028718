/*
 * Logs throwables at error level under one tag, with a switch to silence them.
 */
package com.edu.net.okgo.utils;

import android.util.Log;

/**
 * 网络库日志，debug(false) 时不输出。
 */
public class OkLogger {

    private static final String TAG = "OkGo";
    private static boolean isLogEnable = true;

    public static void debug(boolean isEnable) {
        isLogEnable = isEnable;
    }

    public static void e(Throwable t) {
        // String.valueOf turns a null message into the text "null".
        if (isLogEnable) Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
