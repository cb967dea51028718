/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): the members the app calls.
 * It records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** Called with false from MainApp: the SDK's debug log switch. */
    public static void a(boolean on) {
    }

    /** Called with true from MainApp: the SDK's statistics switch. */
    public static void b(boolean on) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
