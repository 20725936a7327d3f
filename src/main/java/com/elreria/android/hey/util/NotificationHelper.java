/*
 * Keeps one lazily created shared instance that builds and posts notifications under a fixed id,
 * so each post replaces the previous one if it is still showing. On Android O and later the
 * channel is created on every call before the builder is tied to it.
 */
package com.elreria.android.hey.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the app's one status-bar notification, which each new message replaces.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "hey_messages";
    private static final int NOTIFICATION_ID = 1;
    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Tapping it starts intent. With alert, the default sound and vibration go with it.
     */
    public void showNotification(Context context, String text, Intent intent, boolean alert) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The flag is added to the caller's own intent; it lets the activity start from a context
        // that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for equal intents and
        // replaces its extras with the newest ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title and small icon come from the app's own label and icon; auto-cancel removes the
        // notification once it is tapped.
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setTicker(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Without alert the notification is posted with no default sound or vibration set here.
        if (alert) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
