/*
 * Posts system notifications for subscription items not yet announced, and remembers announced ids
 * in MmkvPrefs as one comma-joined string. showSubscribeNotifications skips ids already in the
 * stored set and posts at most five new ones per call. It writes each new id back right after
 * handling it. A tap opens the calling activity with a preview link for the item, and a loaded
 * favicon is shown as a big picture.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.beans.SubscribeBean;
import com.norvanex.modulefunc.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SubscribeNotifier {

    /**
     * Never returns null. Nothing stored or a read failure gives an empty set, so every item then
     * counts as new. For "12, ,7" the blank part is dropped and the rest trimmed, giving {12, 7}.
     */
    public static HashSet loadNotifiedIds() {
        try {
            String value = MmkvPrefs.getString("notified_ids_setv6", "");
            HashSet hashSet = new HashSet();
            if (value != null && !value.isEmpty()) {
                for (String str : value.split(",")) {
                    if (str != null && !str.trim().isEmpty()) {
                        hashSet.add(str.trim());
                    }
                }
            }
            return hashSet;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashSet();
        }
    }

    /**
     * Nothing happens for a null activity or a null or empty list. Items are cast to
     * SubscribeBean.NitifyDataDTO; null items and items without an id are skipped.
     */
    public static void showSubscribeNotifications(CompatStatusBarActivity homeActivity, List list) {
        if (homeActivity == null || list == null || list.isEmpty()) {
            return;
        }
        // Read once per call and updated in the loop as each new id passes the check, so an id
        // that appears twice in the list is posted only once.
        HashSet notifiedIds = loadNotifiedIds();
        NotificationManager notificationManager = (NotificationManager) homeActivity.getSystemService("notification");

        if (notificationManager != null) {
            // The channel is registered on each call, before any notification names it by this id.
            NotificationChannel channel = new NotificationChannel("subscribe_notification_channel", "订阅通知", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("订阅相关的系统通知");
            notificationManager.createNotificationChannel(channel);
        }

        int notificationCount = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SubscribeBean.NitifyDataDTO item = (SubscribeBean.NitifyDataDTO) it.next();
            if (item != null && item.getId() != null) {
                String id = String.valueOf(item.getId());

                if (notifiedIds.add(id)) {
                    notificationCount++;
                    // The count rises before this check, so the sixth new id breaks the loop. That
                    // id sits in notifiedIds but is never written back, so a later call treats it
                    // as new again.
                    if (notificationCount > 5) {
                        break;
                    }

                    NotificationManager manager = (NotificationManager) homeActivity.getSystemService("notification");
                    if (manager != null) {
                        DownloadNotificationBuilder builder = new DownloadNotificationBuilder(homeActivity, "subscribe_notification_channel");
                        builder.notification.icon = R.mipmap.bar_subscribe_white;
                        // A missing name falls back to a fixed title and a missing title to empty
                        // text, both passed through shorten.
                        builder.contentTitle = DownloadNotificationBuilder.shorten(item.getName() != null ? item.getName() : "订阅通知");
                        builder.contentText = DownloadNotificationBuilder.shorten(item.getTitle() != null ? item.getTitle() : "");
                        builder.priority = 0;
                        builder.setFlag(16, true);

                        try {
                            String iconUrl = UrlUtils.getFaviconUrl(item.getUrl());
                            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(homeActivity).asBitmap().load(iconUrl);
                            // Blocks the calling thread until Glide loads the favicon or fails; a
                            // failure lands in the catch below.
                            Bitmap bitmap = (Bitmap) request.submit().get();
                            if (bitmap != null) {
                                // The picture is stretched to 512 by 256 for the expanded view,
                                // while the unscaled bitmap becomes the large icon.
                                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, 256, true);
                                BigPictureStyle bigPictureStyle = new BigPictureStyle();
                                IconCompat picture;
                                if (scaled == null) {
                                    picture = null;
                                } else {
                                    // type 1 holds a bitmap
                                    picture = new IconCompat(1);
                                    picture.mObj1 = scaled;
                                }
                                bigPictureStyle.pictureIcon = picture;
                                bigPictureStyle.bigLargeIcon = null;
                                bigPictureStyle.bigLargeIconSet = true;
                                bigPictureStyle.summaryText = DownloadNotificationBuilder.shorten(item.getTitle() != null ? item.getTitle() : "");
                                bigPictureStyle.summaryTextSet = true;
                                builder.setStyle(bigPictureStyle);
                                builder.setLargeIcon(bitmap);
                            }
                        } catch (Exception e) {
                            BigTextStyleExtender bigTextStyleExtender = new BigTextStyleExtender();
                            bigTextStyleExtender.bigText = DownloadNotificationBuilder.shorten(item.getTitle() != null ? item.getTitle() : "");
                            builder.setStyle(bigTextStyleExtender);
                        }

                        Intent intent = new Intent(homeActivity, homeActivity.getClass());
                        intent.setAction("com.norvanex.modulefunc.NOTIFICATION_CLICK");
                        intent.setData(Uri.parse("https://admin.browser.example/h5/pages/websitePreview/websitePreview?key=" + item.getMd5()));
                        intent.setFlags(335544320);
                        // The item id serves as the request code, so items with different ids get
                        // distinct PendingIntents.
                        builder.contentIntent = PendingIntent.getActivity(homeActivity, item.getId().intValue(), intent, 201326592);

                        // Posting under the item id means a later notification with the same id
                        // replaces this one.
                        manager.notify(item.getId().intValue(), builder.build());
                    }

                    // Re-reads the stored set rather than reusing notifiedIds, then adds this id
                    // and rewrites the whole string. This runs even when no NotificationManager
                    // was found. HashSet order is unspecified, so ids are stored in no fixed
                    // order.
                    try {
                        HashSet updatedIds = loadNotifiedIds();
                        updatedIds.add(id);
                        StringBuilder sb = new StringBuilder();
                        Iterator it2 = updatedIds.iterator();
                        while (it2.hasNext()) {
                            String str = (String) it2.next();
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(str);
                        }
                        MmkvPrefs.putString("notified_ids_setv6", sb.toString());
                    } catch (Exception e3) {
                        // A failed write is only logged, so the id stays unsaved and may be posted
                        // again later.
                        e3.printStackTrace();
                    }
                }
            }
        }
    }
}
