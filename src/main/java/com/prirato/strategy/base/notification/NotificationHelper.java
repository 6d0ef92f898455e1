/*
 * Shows the app's ongoing notification through one shared instance: startForegroundNotification
 * creates the low-importance "Default" channel and puts a service in the foreground, and
 * showStepNotification later reposts under the same notification id with step and calorie counts
 * filled in. Both build from the same layout and a tap intent that relaunches the app with a
 * "from" extra of "notify". startForegroundNotification must run first, because only it creates
 * the channel. Any exception ends a method with nothing posted.
 */
package com.prirato.strategy.base.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.calvevia.baselib.R;

public class NotificationHelper {


    /**
     * Set by the first getInstance call and kept afterwards, so the context from that first call
     * serves every later call.
     */
    private static NotificationHelper instance;
    private Context context;
    private NotificationManager notificationManager;
    private NotificationChannel notificationChannel;

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                instance = new NotificationHelper(context);
            }
        }
        return instance;
    }


    private NotificationHelper(Context context) {
        this.context = context;
    }


    /**
     * Creates the channel first because from Android 8 a notification can only be posted on a
     * channel that already exists.
     */
    public void startForegroundNotification(Service service) {
        try {
            createChannel();

            // The layout is posted unchanged here; its step and calorie fields are filled only by
            // showStepNotification.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
            String notificationPkg = context.getPackageName();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(notificationPkg);
            intent.putExtra("from", "notify");
            // Both methods use request code 11452 with FLAG_UPDATE_CURRENT, so they share one
            // PendingIntent. Each call replaces its extras, so both put the marker.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 11452, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // startForeground needs a non-zero id; showStepNotification reuses this id, so step
            // updates replace this notification instead of adding a second one.
            service.startForeground(32505874,
                    new NotificationCompat.Builder(context, "Default")
                            .setSmallIcon(R.drawable.ic_launcher_my)
                            .setContent(remoteViews)
                            .setContentIntent(pendingIntent)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND).build());
        } catch (Exception e) {
        }
    }

    /**
     * Does not create the channel itself; values are written as plain text, so a calory of 12.5f
     * shows "12.5" and 0f shows "0.0".
     */
    public void showStepNotification(int steps, float calory) {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
            remoteViews.setTextViewText(R.id.step, steps + "");
            remoteViews.setTextViewText(R.id.calory, calory + "");
            String notificationPkg = context.getPackageName();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(notificationPkg);
            intent.putExtra("from", "notify");
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 11452, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Unlike the foreground version it sets PRIORITY_MAX, which matters only before
            // Android 8; from 8 on the channel's low importance applies instead.
            Notification notification = new NotificationCompat.Builder(context, "Default")
                    .setSmallIcon(R.drawable.ic_launcher_my)
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            notificationManager.notify(32505874, notification);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the channel at most once per instance and only on Android 8 and later; low importance
     * and a null sound keep it silent even though the notifications ask for DEFAULT_SOUND, because
     * channel settings take precedence there.
     */
    private void createChannel() {
        try {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel("Default", "Default",
                            NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    notificationChannel.enableLights(true);
                    notificationChannel.setSound(null, null);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

}
