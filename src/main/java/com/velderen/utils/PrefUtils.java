/*
 * Adds app preference keys and helpers to PrefCommUtils: an inner-network switch, a server address
 * read from the LAN or WAN key depending on that switch, and a step that removes two cached
 * values.
 */
package com.velderen.utils;

import com.edu.viewlibrary.utils.PrefCommUtils;

public class PrefUtils extends PrefCommUtils {
    /**
     * Holds the last address returned; getServerAddress reads it again from preferences on every
     * call.
     */
    private static String resolvedAddress = null;
    public static void setInnerNet(boolean prefInnerNet) {
        // commit writes synchronously, so the switch is stored before the next read.
        preferences.edit().putBoolean(com.velderen.utils.PrefUtils.PrefString.PREF_INNER_NET, prefInnerNet).commit();
    }

    public static boolean isInnerNet() {
        return preferences.getBoolean(PrefString.PREF_INNER_NET, false);
    }

    public static String getServerAddress() {
        // Falls back to the WAN address when the switch has never been set.
        if (isInnerNet()) {
            resolvedAddress = getString(com.velderen.utils.PrefUtils.PrefString.RES_LAN_ADDRESS);
        } else {
            resolvedAddress = getString(com.velderen.utils.PrefUtils.PrefString.RES_WAN_ADDRESS);
        }
        return resolvedAddress;
    }

    /** 图片等资源地址的前缀, 即资源服务器地址 */
    public static String getBaseUrl() {
        return getServerAddress();
    }

    public static void clearCachedPrefs() {
        removeValue(PrefString.QZONE_STATE);
        removeValue(com.velderen.utils.PrefUtils.PrefString.KNOWLEDGE);
        // clear cached Res Address
        resolvedAddress = null;
    }

    public static interface PrefString {
        public static final String QZONE_STATE = "qzone_state";
        public static final String KNOWLEDGE = "knowledge";
        public static final String PREF_INNER_NET = "pref_inner_net";

        public static final String RES_LAN_ADDRESS = "res_lan_address";
        public static final String RES_WAN_ADDRESS = "res_wan_address";
    }
}
