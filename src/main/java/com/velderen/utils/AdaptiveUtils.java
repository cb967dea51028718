/*
 * Maps the screen diagonal in inches to a size level from 2 to 5, with breakpoints at 4, 7 and 10
 * inches; for example 6.1 inches gives 3.
 */
package com.velderen.utils;

import android.content.Context;

import com.edu.viewlibrary.utils.DensityUtils;

/**
 * 屏幕适配工具类
 */
public class AdaptiveUtils {
    /**
     * 根据屏幕英寸计算适配的尺寸等级
     *
     * @param context
     */
    public static final int calculateScreenLevel(Context context) {
        double inches = DensityUtils.calDeviceInches(context);
        if (inches < 4)
        {
            return 2;
        } else if (inches < 7) {
            return 3;
        } else if (inches < 10) {
            return 4;
        } else {
            return 5;
        }
    }

}
