/*
 * Posts system notifications for subscription items and skips any item whose id was already
 * notified. showNotifications loads the stored ids and registers the channel. For each new id it
 * builds a notification with a picture from the icon service and a tap intent to the recorded
 * target class, then saves the id. The ids live in one comma-separated settings string, and
 * saveNotifiedId rewrites all of it on each call.
 */
package com.norvanex.modulefunc.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import settings.SettingsStore;
import app.web.BrowserUtils;
import app.web.UrlUtils;
import com.norvanex.modulebase.beans.SubscribeBean;
import com.norvanex.modulefunc.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SubscribeNotifier {
    /**
     * Set by setClickTargetClass. While it is null, the tap intent targets the class of the
     * context passed in.
     */
    private static Class<?> clickTargetClass = null;

    public static void showNotifications(Context context, List<SubscribeBean.NitifyDataDTO> dataList) {
        if (context == null || dataList == null || dataList.isEmpty()) {
            return;
        }

        // The set is loaded once per call, and adding to it also catches duplicate ids within the
        // same list.
        Set<String> notifiedIds = loadNotifiedIds();
        createNotificationChannel(context);
        int notificationCount = 0;

        for (int i = 0; i < dataList.size(); i++) {
            SubscribeBean.NitifyDataDTO data = dataList.get(i);
            if (data == null || data.getId() == null) {
                continue;
            }

            String notificationId = String.valueOf(data.getId());

            // add is false for ids stored earlier or seen earlier in this list. At most five are
            // posted per call: the sixth new id raises the count to 6 and breaks before it is
            // shown or saved, so a later call can still show it.
            if (notifiedIds.add(notificationId)) {
                notificationCount++;
                if (notificationCount > 5) {
                    break;
                }
                showNotification(context, data);
                saveNotifiedId(notificationId);
            }
        }
    }

    /**
     * 记录点击目标类
     * @param clazz 要记录的类
     */
    public static void setClickTargetClass(Class<?> clazz) {
        clickTargetClass = clazz;
    }

    private static void showNotification(Context context, SubscribeBean.NitifyDataDTO data) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // This channel id must match the one createNotificationChannel registers.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "subscribe_notification_channel")
                .setSmallIcon(R.mipmap.bar_subscribe_white)
                .setContentTitle(data.getTitle() != null ? data.getTitle() : "订阅通知")
                .setContentText(data.getContent() != null ? data.getContent() : "")
                // 设置通知重要性为默认级别
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                // 设置自动取消，点击通知后自动消失
                .setAutoCancel(true);
        // Blocks the calling thread until Glide finishes fetching the image or fails.
        applyLargeIcon(context, builder, data);
        Intent clickIntent = createClickIntent(context, data);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // The item id is both the request code and the notification id, so a repeated id replaces
        // its earlier notification instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                data.getId().intValue(),
                clickIntent,
                flags
        );
        builder.setContentIntent(pendingIntent);

        notificationManager.notify(data.getId().intValue(), builder.build());
    }

    private static void applyLargeIcon(Context context, NotificationCompat.Builder builder,
                                       SubscribeBean.NitifyDataDTO data) {
        try {
            String iconUrl = UrlUtils.getIconServiceUrl(data.getIcon());
            android.graphics.Bitmap largeIcon = Glide.with(context)
                    .asBitmap()
                    .load(iconUrl)
                    .submit()
                    .get();

            if (largeIcon != null) {
                // 将icon缩放到2:1比例
                int targetWidth = 512;
                // A width of 512 gives a height of 256. The bitmap is stretched to this size
                // whatever its own aspect ratio.
                int targetHeight = targetWidth / 2; // 2:1比例，高度 = 宽度/2

                android.graphics.Bitmap scaledIcon = android.graphics.Bitmap.createScaledBitmap(
                        largeIcon, targetWidth, targetHeight, true);

                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(scaledIcon)
                        .bigLargeIcon((android.graphics.Bitmap) null)
                        .setSummaryText(data.getContent() != null ? data.getContent() : "");
                builder.setStyle(bigPictureStyle);
                builder.setLargeIcon(largeIcon);
            }
        } catch (Exception e) {
            // Any failure to load the icon falls back to a big-text style, so the notification is
            // still posted.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle()
                    .bigText(data.getContent() != null ? data.getContent() : "");
            builder.setStyle(bigTextStyle);
        }
    }

    private static Intent createClickIntent(Context context,
                                            SubscribeBean.NitifyDataDTO data) {
        // 优先使用记录的目标类，否则使用当前context的类构造Intent
        Intent intent = new Intent(context, clickTargetClass != null ? clickTargetClass : context.getClass());
        intent.setAction("com.norvanex.modulefunc.NOTIFICATION_CLICK");
        // The item link, with the preview prefix in front, becomes the intent data that the target
        // activity receives with this action.
        intent.setData(Uri.parse(BrowserUtils.previewUrlPrefix + data.getLink()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    private static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // The channel is created on every call. When the channel already exists, Android keeps its
        // first importance and updates only its name and description.
        NotificationChannel channel = new NotificationChannel(
                "subscribe_notification_channel",
                "订阅通知",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        channel.setDescription("订阅相关的系统通知");
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Splits the stored string on commas and drops blanks and surrounding spaces: "12, 7,,3" gives
     * {12, 7, 3}. Any error yields an empty set.
     */
    private static Set<String> loadNotifiedIds() {
        try {
            String json = SettingsStore.getString("notified_ids_setv6", "");
            Set<String> notifiedIds = new HashSet<>();
            if (json != null && !json.isEmpty()) {
                String[] ids = json.split(",");
                for (String id : ids) {
                    if (id != null && !id.trim().isEmpty()) {
                        notifiedIds.add(id.trim());
                    }
                }
            }
            return notifiedIds;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashSet<>();
        }
    }

    /**
     * Each call reads the whole stored set, adds the id and writes it all back. The string grows
     * with every id ever notified, and the order of ids is not kept.
     */
    private static void saveNotifiedId(String id) {
        try {
            Set<String> notifiedIds = loadNotifiedIds();
            notifiedIds.add(id);

            StringBuilder sb = new StringBuilder();
            for (String notifiedId : notifiedIds) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(notifiedId);
            }

            SettingsStore.putString("notified_ids_setv6", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
