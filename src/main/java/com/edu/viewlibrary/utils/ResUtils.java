package com.edu.viewlibrary.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.edu.viewlibrary.basic.BasicApplication;

/**
 * 通过BasicApplication读取资源
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(@StringRes int resId) {
        return BasicApplication.getInstance().getString(resId);
    }

    public static String getString(@StringRes int resId, Object... args) {
        return BasicApplication.getInstance().getString(resId, args);
    }

    public static String getFormatString(@StringRes int resId, Object... args) {
        return getString(resId, args);
    }

    public static String formatString(@StringRes int resId, Object... args) {
        return getString(resId, args);
    }

    /** 同getString(int) */
    public static String d(@StringRes int resId) {
        return getString(resId);
    }

    /** 字符串数组 */
    public static String[] e(@ArrayRes int resId) {
        return BasicApplication.getInstance().getResources().getStringArray(resId);
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(BasicApplication.getInstance(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(BasicApplication.getInstance(), resId);
    }

    public static int getInteger(@IntegerRes int resId) {
        return BasicApplication.getInstance().getResources().getInteger(resId);
    }
}
