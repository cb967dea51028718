/*
 * Service whose only work is to record that it is running. getDownloadManager starts it on demand
 * so the process has a started service while downloads are managed. It cannot be bound.
 */
package com.edu.net.okserver.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.edu.net.okgo.OkGo;

/**
 * 下载服务：有下载管理器在用时保持进程在后台运行。
 */
public class DownloadService extends Service {

    private static boolean running;

    /** 取得下载管理器，服务未运行时先启动服务 */
    public static DownloadManager getDownloadManager() {
        // A start is attempted only while the flag is false; the flag becomes true in onCreate.
        if (!running) {
            Context context = OkGo.getContext();
            try {
                // If the start throws IllegalStateException it is swallowed, and the manager is
                // still returned.
                context.startService(new Intent(context, DownloadService.class));
            } catch (IllegalStateException e) {
                // 应用在后台时不允许启动服务（Android 8+），管理器照常可用
            }
        }
        return DownloadManager.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared again in onDestroy, so the next getDownloadManager call starts the service
        // again.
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
