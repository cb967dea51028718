/*
 * Formats timestamps for display and file names with Locale.CHINA patterns in the default time
 * zone, and turns elapsed time into a short relative label or a clock-style duration. Each call
 * builds its own SimpleDateFormat, so no formatter is shared between calls or threads.
 */
package com.edu.viewlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，参数均为毫秒时间戳（formatDuration为秒）
 */
public final class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtils() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String formatTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** 用作文件名/资源名：yyyyMMddHHmmss */
    public static String formatFileTime(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    /** 相对现在：刚刚 / N分钟前 / N小时前 / N天前，超过7天显示日期 */
    public static String formatRelativeNow(long millis) {
        // Each branch floors the division: 90 minutes ago gives 1小时前, and 6 days 23 hours gives
        // 6天前. A future timestamp makes diff negative and so gives 刚刚.
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // From seven days on, the absolute date is shown.
        return formatDate(millis);
    }

    /** 秒数转 mm:ss，满一小时为 HH:mm:ss */
    public static String formatDuration(int seconds) {
        // Negative input is clamped, so it shows 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 seconds gives h 1, m 2, s 5, shown as 01:02:05, while 125 gives 02:05; m
        // never exceeds 59.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 解析整数，失败返回Integer.MIN_VALUE */
    public static int parseIntOrMin(String text) {
        try {
            // Null and blank text both fail to parse and return MIN_VALUE, so that result cannot
            // be told apart from a real Integer.MIN_VALUE.
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
