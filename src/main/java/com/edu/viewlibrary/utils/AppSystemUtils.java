/*
 * Static helpers around the running app and the system. They look up the version through the
 * package manager, compare version names, check for a browser and for a running service, and
 * launch the package installer on an APK file. Lookups that can fail return a neutral value such
 * as 0, an empty string or false, and log through EduLog instead of throwing.
 */
package com.edu.viewlibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

public final class AppSystemUtils {

    private static final String TAG = "AppSystemUtils";

    private AppSystemUtils() {
    }

    /**
     * Looks up this app's own package, so the exception is not expected; it is caught because the
     * API declares it, and callers then get null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            EduLog.logErrorTag(TAG, e);
            return null;
        }
    }

    /** 版本号，取不到时为0 */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 版本名，取不到时为空串 */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 按"."分段比较版本名，数字段按数值比较，缺的段按0 */
    public static int compareVersionName(String a, String b) {
        // Splits on literal dots. For example, "1.10" against "1.9" compares 10 with 9 and returns
        // a positive value, and "1.0" against "1" pads the missing part with "0" and returns 0.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // A non-numeric part on either side makes that pair compare as strings, so "2"
                // against "2a" returns a negative value; string comparison can return any
                // magnitude, so callers should test only the sign.
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** 是否有可打开网页的应用 */
    public static boolean hasBrowser(Context context) {
        // Any activity that handles a VIEW intent for the bare scheme counts; from API 30 the
        // result also depends on the package-visibility queries the manifest declares.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * 打开系统安装界面。Uses the FileProvider "<package>.fileprovider" when the manifest declares
     * one, else a file:// uri (accepted only before Android 7 / targetSdk 24).
     */
    public static void installApk(String path, Context context) {
        // Logs and returns when the path is empty or is not an existing regular file, so the
        // installer is never opened on a missing file.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            EduLog.logErrorTag(TAG, "installApk: no file " + path);
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context may be a non-activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // The read grant lets the installer open the content uri; only the provider path adds
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException noProvider) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            EduLog.logErrorTag(TAG, e);
        }
    }

    /** 本应用的某个Service是否在运行 */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE removes the count limit; from API 26 only the caller's own services come back,
        // which is enough because the match below also requires this package.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Both class name and package must match, so a class with the same name in another
                // app is not counted.
                if (serviceClass.getName().equals(info.service.getClassName())
                        && context.getPackageName().equals(info.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
