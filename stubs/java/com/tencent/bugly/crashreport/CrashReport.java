/*
 * Stand-in for the Bugly crash-report SDK (not served by any registry): the member the app calls.
 * It reports nothing; uncaught exceptions go to the default handler as before.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String id, boolean debug) {
    }
}
