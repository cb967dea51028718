/*
 * Thin wrapper over android.util.Log with a global switch: the error methods always log, and the
 * debug and info methods write only while enabled is true.
 */
package com.edu.viewlibrary.utils;

import android.util.Log;

/**
 * 日志工具，enabled为false时只输出错误日志
 */
public final class EduLog {

    /**
     * Public, mutable and read on every call, so the switch can be flipped at runtime.
     */
    public static boolean enabled = true;

    private static final String TAG = "EduLog";

    private EduLog() {
    }

    /** 错误日志；Throwable会带上堆栈 */
    public static void logErrorTag(String tag, Object msg) {
        // Passing the Throwable as the third argument makes Log append its stack trace after the
        // message.
        if (msg instanceof Throwable) {
            Log.e(tag, String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        logErrorTag(TAG, msg);
    }

    public static void error(String tag, String msg) {
        logErrorTag(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
