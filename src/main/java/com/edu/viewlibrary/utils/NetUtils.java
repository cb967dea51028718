/*
 * Network helpers: queries on the active connection through ConnectivityManager, and text parsing
 * of IPv4 addresses and host:port lists. parseIpv4 is the shared validator behind isValidIp and
 * isPrivateIp. parseTcpAddress uses both to choose between an inner-network and an outer-network
 * entry.
 */
package com.edu.viewlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public final class NetUtils {

    private NetUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both lead the callers to report no
        // connection.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** IPv4点分十进制，四段0-255 */
    public static boolean isValidIp(String ip) {
        return parseIpv4(ip) != null;
    }

    /** 10/8、172.16/12、192.168/16 私有地址（内网） */
    public static boolean isPrivateIp(String ip) {
        int[] p = parseIpv4(ip);
        if (p == null) {
            return false;
        }
        return p[0] == 10 || (p[0] == 172 && p[1] >= 16 && p[1] <= 31) || (p[0] == 192 && p[1] == 168);
    }

    /**
     * 解析 "[tcp://]ip:port" 地址，可用 , ; | 或空白分隔多个；inner为true时优先取内网地址，否则优先外网地址。
     *
     * @return {ip, port}，无法解析时返回null
     */
    public static String[] parseTcpAddress(String addr, boolean inner) {
        if (TextUtils.isEmpty(addr)) {
            return null;
        }
        String[] first = null;
        // Separators may repeat, as in "a:1, b:2", and trimming first keeps leading blanks from
        // producing an empty first item.
        for (String item : addr.trim().split("[,;|\\s]+")) {
            int scheme = item.indexOf("://");
            if (scheme >= 0) {
                item = item.substring(scheme + 3);
            }
            // The port is whatever follows the last colon; an item with no colon, a leading colon
            // or an empty port is skipped.
            int colon = item.lastIndexOf(':');
            if (colon <= 0 || colon == item.length() - 1) {
                continue;
            }
            String[] ipPort = {item.substring(0, colon), item.substring(colon + 1)};
            // The first well-formed item becomes the fallback, even when its host is not a valid
            // IPv4 address.
            if (first == null) {
                first = ipPort;
            }
            if (isValidIp(ipPort[0]) && isPrivateIp(ipPort[0]) == inner) {
                return ipPort;
            }
        }
        return first;
    }

    private static int[] parseIpv4(String ip) {
        // The pattern allows one to three digits per part, so values from 256 to 999 pass it and
        // are rejected by the range check below; a part such as 010 is read as 10.
        if (ip == null || !ip.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        String[] parts = ip.trim().split("\\.");
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            result[i] = Integer.parseInt(parts[i]);
            if (result[i] > 255) {
                return null;
            }
        }
        return result;
    }
}
