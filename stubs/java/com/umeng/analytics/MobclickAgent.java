/*
 * Stand-in for the Umeng analytics SDK (not served by any registry): the members the app calls.
 * It sends nothing; it only keeps whether analytics is on and which page is open.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static boolean debug;
    private static boolean enabled = true;
    private static String currentPage;

    /** Called with false from MainApp: the SDK's debug log switch. */
    public static void a(boolean on) {
        debug = on;
    }

    /** Called with true from MainApp: the SDK's statistics switch. */
    public static void b(boolean on) {
        enabled = on;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
        if (enabled) currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) currentPage = null;
    }
}
