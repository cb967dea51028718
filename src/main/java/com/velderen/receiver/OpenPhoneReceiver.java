/*
 * Starts PreserverService once the device finishes booting and stops it at shutdown, choosing by
 * the broadcast's action. Every action received is logged, and any other action does nothing more.
 */
package com.velderen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edu.viewlibrary.utils.EduLog;
import com.velderen.service.PreserverService;

/**
 * 手机开机时启动PreserverService，关机时停止PreserverService。
 */

public class OpenPhoneReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        EduLog.logErrorTag("open_phone_receiver_log",String.format("action:%s", action));
        // These literals equal the values of Intent.ACTION_BOOT_COMPLETED and
        // Intent.ACTION_SHUTDOWN.
        if(action.equals("android.intent.action.BOOT_COMPLETED")){
            // 开机
            context.startService(new Intent(context, PreserverService.class));
        }else if(action.equals("android.intent.action.ACTION_SHUTDOWN")){
            // 手机关机
            context.stopService(new Intent(context, PreserverService.class));
        }
    }

}
