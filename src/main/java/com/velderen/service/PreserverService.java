/*
 * Keeps one MessageManager in a static field tied to the lifetime of an Android service.
 * getMessageManager starts the service when the platform reports it isn't running, then fills the
 * field if it is empty, so callers get a manager before onCreate has run. onCreate sets the field
 * again from MessageManager.getInstance. onDestroy releases the manager and clears the field, so
 * the next call fetches one again. Binding returns an empty binder.
 */
package com.velderen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.edu.viewlibrary.utils.AppSystemUtils;
import com.edu.viewlibrary.utils.EduLog;
import com.velderen.MainApp;
import com.velderen.views.activitys.chat.MessageManager;

/**
 *@描述:后台服务，持有消息管理对象
 */
public class PreserverService extends Service {


    /**
     * Shared by the static accessor and the service callbacks; null until one of them sets it, and
     * again after onDestroy.
     */
    private static MessageManager messageManager;
    /**
     * 获得消息管理对象，服务未运行时先启动服务
     */
    public static MessageManager getMessageManager() {
        Context context = MainApp.getInstance2();
        if (!AppSystemUtils.isServiceRunning(context, PreserverService.class)) {
            context.startService(new Intent(context, PreserverService.class));
        }
        if (messageManager == null) {
            messageManager = MessageManager.getInstance();
        }
        return messageManager;
    }
    @Override
    public IBinder onBind(Intent intent) {
        EduLog.logErrorTag("edu_app_service_log", "onBind");
        return new IPreserverBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EduLog.logErrorTag("edu_app_service_log", "onCreate");
        messageManager = MessageManager.getInstance();
    }

    @Override
    public void onDestroy() {
        EduLog.logErrorTag("edu_app_service_log", "Backstage Service onDestroy");
        if (messageManager != null) {
            messageManager.release();
            messageManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        EduLog.logErrorTag("edu_app_service_log", "onUnbind");
        return super.onUnbind(intent);
    }



    public class IPreserverBinder extends Binder {

    }
}
