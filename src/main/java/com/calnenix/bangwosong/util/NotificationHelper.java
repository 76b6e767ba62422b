/*
 * Process-wide helper that builds a Notification from the given title, text, icons and tap intent,
 * and posts it through NotificationManager under the caller's id. It keeps only the application
 * context, so the singleton does not hold an activity. getInstance is synchronized, so concurrent
 * first calls still share one instance.
 */
package com.calnenix.bangwosong.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.calnenix.bangwosong.R;

/**
 * 通知栏显示
 */
public class NotificationHelper {

    private static NotificationHelper instance;
    private final Context context;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * 标题为空时显示应用名
     */
    public void show(int id, String title, String message, boolean autoCancel, Bitmap largeIcon,
                     PendingIntent pendingIntent, int smallIcon) {
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title != null ? title : context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(autoCancel)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setSmallIcon(smallIcon)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification, so the id decides
        // whether notifications stack or update one another.
        manager.notify(id, notification);
    }
}
