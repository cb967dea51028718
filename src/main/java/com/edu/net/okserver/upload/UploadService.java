/*
 * Service that only records whether it is running. getUploadManager starts it when needed, so a
 * started service exists while uploads are managed. It returns no binder.
 */
package com.edu.net.okserver.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.edu.net.okgo.OkGo;

/**
 * 上传服务：有上传管理器在用时保持进程在后台运行。
 */
public class UploadService extends Service {

    private static boolean running;

    /** 取得上传管理器，服务未运行时先启动服务 */
    public static UploadManager getUploadManager() {
        // Tries to start only while the flag is false; onCreate sets it.
        if (!running) {
            Context context = OkGo.getContext();
            try {
                // An IllegalStateException from the start is swallowed, and the manager is
                // returned either way.
                context.startService(new Intent(context, UploadService.class));
            } catch (IllegalStateException e) {
                // 应用在后台时不允许启动服务（Android 8+），管理器照常可用
            }
        }
        return UploadManager.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared in onDestroy, so the next getUploadManager call starts the service again.
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
