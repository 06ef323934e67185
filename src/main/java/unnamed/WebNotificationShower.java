/*
 * Builds and posts an Android notification for a GeckoView web notification, using the activity
 * and NotificationManager held by the delegate. showNotification first checks that the activity's
 * notificationMap still holds this exact notification object for the id, so a replaced or removed
 * one is never posted. It registers the delete receiver on the activity once and attaches a delete
 * broadcast carrying the id. It then either joins a shared group for the extension package,
 * recording the tag and posting a group summary, or gets a group of its own.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.norvanex.geckomainbase.MainBaseActivity;
import com.norvanex.geckomainbase.R;

import org.mozilla.geckoview.WebNotification;

/**
 * Posts the system notification for a web notification, as long as it is still the one
 * registered for its id, optionally folding it into a per-extension group.
 */
public final class WebNotificationShower {
    public final MainBaseActivity.WebNotificationHandler delegate;
    public final int id;
    public final WebNotification notification;
    public final String tag;
    /**
     * Passed to setWhen and shown because setShowWhen is true.
     */
    public final long timestamp;
    public final PendingIntent contentIntent;

    public WebNotificationShower(MainBaseActivity.WebNotificationHandler delegate, int id, WebNotification n,
                                  String tag, long timestamp, PendingIntent ci) {
        this.delegate = delegate;
        this.id = id;
        this.notification = n;
        this.tag = tag;
        this.timestamp = timestamp;
        this.contentIntent = ci;
    }

    public final void showNotification(String pkg) {
        MainBaseActivity activity = delegate.activity;
        NotificationManager nm = delegate.notificationManager;
        try {
            // Uses a reference comparison, not equals. A lookup exception is logged and the
            // notification is dropped.
            if (activity.notificationMap.get(id) != this.notification) return;
        } catch (Exception e) { e.printStackTrace(); return; }
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "yujianplug");
            builder.setContentTitle(notification.title);
            builder.setContentText(tag);
            NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
            s.bigText(tag);
            builder.setStyle(s);
            builder.setWhen(timestamp);
            builder.setShowWhen(true);
            builder.setSmallIcon(R.mipmap.icon_app);
            Resources r = activity.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(r, com.norvanex.modulebase.R.mipmap.icon_app);
            builder.setLargeIcon(bitmap);
            builder.setPriority(1);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            // The activity's flag makes registration happen once per activity. It is set only
            // after registerReceiver returns.
            if (!activity.receiverRegistered) {
                IntentFilter filter = new IntentFilter("norvanex.action.WEB_NOTIFICATION_DELETE");
                activity.registerReceiver(activity.notificationClickReceiver, filter, 4);
                activity.receiverRegistered = true;
            }
            Intent deleteIntent = new Intent("norvanex.action.WEB_NOTIFICATION_DELETE");
            deleteIntent.setPackage(activity.getPackageName());
            deleteIntent.putExtra("web_notification_id", id);
            // The id doubles as the request code, so each notification gets its own delete
            // PendingIntent carrying its own id.
            builder.setDeleteIntent(PendingIntent.getBroadcast(activity, id, deleteIntent, 201326592));
            boolean fold;
            // A per-package setting wins. With no package, or no entry for it, the global
            // PLUG_NOTIFY_GROUP preference decides, defaulting to false.
            if (TextUtils.isEmpty(pkg)) {
                fold = MmkvPrefs.getBoolean("PLUG_NOTIFY_GROUP", false);
            } else {
                Boolean groupSetting = ExtensionManager.getPlugNotifyGroupMap().get(pkg);
                fold = groupSetting == null ? MmkvPrefs.getBoolean("PLUG_NOTIFY_GROUP", false) : groupSetting;
            }
            if (fold) {
                String pkgName = pkg != null ? pkg : "";
                // Example: package p gets group "yj_web_notify_fold_p", shared by all folded
                // notifications of p, and a null package gives an empty suffix. The tag is stored
                // under the id, and the summary is posted after notify.
                String groupTag = "yj_web_notify_fold_" + pkgName;
                builder.setGroup(groupTag);
                activity.notificationIdTags.put(id, groupTag);
                nm.notify(id, builder.build());
                MainBaseActivity.postGroupSummary(activity, groupTag);
            } else {
                // An unfolded notification's group is named after its id, so id 7 gives
                // "yj_web_notify_7" and it stands alone.
                StringBuilder sb = new StringBuilder("yj_web_notify_");
                sb.append(id);
                builder.setGroup(sb.toString());
                nm.notify(id, builder.build());
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
