/*
 * Stand-in for the Baidu speech SDK: a stable id for this device, kept in the app's preferences.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Device {
    public static String a(Context context) {
        SharedPreferences sp = context.getSharedPreferences("baidu_speech", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
