/*
 * Posts a notification for an incoming message through a singleton that holds the application
 * context. showNotification builds the notification from the message's sender id, title and
 * recipient id. Tapping it opens MainActivity. Every call uses notification id 256, so a new
 * message replaces the one already shown.
 */
package com.velderen.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.velderen.MainApp;
import com.velderen.R;
import com.velderen.beans.MessageBean;
import com.velderen.views.activitys.launch.MainActivity;

/**
 * 描述:通知工具类,主要是用于显示通知
 */
public class NotifyUtils {
    private NotifyUtils() {
        context = MainApp.getInstance2().getApplicationContext();
    }
    public static NotifyUtils getInstance() {
       return NotifyUtilsHolder.INSTANCE;
    }
    /** 延迟加载的单例 */
    private static class NotifyUtilsHolder {
        static final NotifyUtils INSTANCE = new NotifyUtils();
    }

    private Context context;
    private Notification buildNotification(String contentTitle,String text1, String text2) {
        android.support.v7.app.NotificationCompat.Builder builder=new NotificationCompat.Builder(context);
        builder.setContentText(text1);
        builder.setContentTitle(contentTitle);
        builder.setTicker(text2);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(createContentIntent());
        // Defaults of 0 turn off the default sound, vibration and lights.
        builder.setDefaults(0);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setOngoing(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        return builder.build();
    }
    private PendingIntent createContentIntent() {
        Intent intent =new Intent(context, MainActivity.class);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent =PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
        return pendingIntent;
    }
    public void showNotification(MessageBean messageBean) {
        NotificationManager manager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title is the sender's user id, the body is the message title, and the ticker is the
        // recipient's id followed by a fixed suffix.
        Notification notify = buildNotification(messageBean.getFromUser().getUserId(), messageBean.getTitle(), messageBean.getToUser().getUserId()+"发送通知啦!");
        // Assigning replaces any flags the builder set, leaving only auto-cancel, so a tap
        // dismisses the notification.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(256, notify);
    }
}
