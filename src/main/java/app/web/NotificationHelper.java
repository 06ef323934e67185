/*
 * Creates notification channels and posts simple notifications that open a given Activity when
 * tapped. showNotification looks up the NotificationManager and passes it to postNotification,
 * which builds the PendingIntent and the notification and posts it under notificationID. The
 * channel named by channelId has to exist, created through createChannel, before a notification on
 * it shows on API level 26 and up, where NotificationChannel is available.
 */
package app.web;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class NotificationHelper {


    /**
     * level takes one of the NotificationManager IMPORTANCE constants.
     */
    public static void createChannel(String id, String name, int level,Context context) {
        NotificationChannel notificationChannel = new NotificationChannel(id,
                name, level);
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
    }


    /**
     * c is the Activity class that is started when the notification is tapped.
     */
    public static void showNotification(String channelId, CharSequence title, CharSequence content,
                                        int iconSrc, Bitmap bigIconSrc,
                                        boolean autoCancel,
                                        int notificationID, Context context,
                                        Class<?> c) {

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        postNotification(channelId, title, content,
                iconSrc, bigIconSrc,
                autoCancel,
                notificationID, context,notificationManager,c);
    }

    private static void postNotification(String channelId, CharSequence title, CharSequence content,
                                         int iconSrc, Bitmap bigIconSrc,
                                         boolean autoCancel,
                                         int notificationID, Context context,
                                         NotificationManager notificationManager
            ,Class<?> aimClass) {

        PendingIntent mPendingIntent;
        Intent mIntent = new Intent(context, aimClass);
        // notificationID doubles as the request code, so notifications with different ids get
        // separate PendingIntents. FLAG_IMMUTABLE satisfies the rule, from Android 12 on, that
        // each PendingIntent declares its mutability.
        mPendingIntent = PendingIntent.getActivity(context, notificationID, mIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(iconSrc)
                .setLargeIcon(bigIconSrc)
                .setAutoCancel(autoCancel)
                .setContentIntent(mPendingIntent)
               ;

        Notification notification = builder.build();

        // Posting again with the same notificationID replaces the earlier notification instead of
        // adding a second one.
        notificationManager.notify(notificationID, notification);
    }
}
