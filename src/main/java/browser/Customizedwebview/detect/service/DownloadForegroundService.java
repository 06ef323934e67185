/*
 * Shows one download-progress notification from a foreground service and keeps it updated from
 * progress events posted on the EventBus default bus. onCreate registers a low-importance channel,
 * sets up a shared builder and puts the service in the foreground under notification id 1. After
 * onStart subscribes the service to the bus, each ProgressEvent reaches onUpdate on the main
 * thread. onUpdate rewrites the text and progress bar on that same builder and reposts it under id
 * 1. onDestroy clears the app's notifications and unsubscribes.
 */
package browser.Customizedwebview.detect.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.IBinder;

import browser.events.ProgressEvent;
import browser.ui.activities.Downloadedv2Activity;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulemain.R;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import androidx.core.app.NotificationCompat;
import org.greenrobot.eventbus.EventBus;

public class DownloadForegroundService extends Service {
    /**
     * Kept as a field because onUpdate changes and rebuilds this same builder, so the title,
     * icons, tap action and alert-once flag set in onCreate carry into every update. onUpdate does
     * nothing while it is null.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Fetched lazily on first use in onUpdate or onDestroy, not in onCreate.
     */
    public NotificationManager notificationManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
//          关键  在注册频道 创建notification之前  创建一个notificationChannel 添加到systemService中
        String CHANNEL_ID = "yjnotification";
        String CHANNEL_NAME = getResources().getString(R.string.download_title_downloading);
        // On Android 8 and later a channel must exist before a notification is posted on it.
        // IMPORTANCE_LOW shows the notification without sound, and the channel's visible name is
        // the localized downloading string.
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); //锁屏显示通知
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);

        Intent notificationIntent = new Intent(this, Downloadedv2Activity.class);
        // Tapping the notification opens the downloaded-files screen. Android 12 and later require
        // an explicit mutability flag on a PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        this.notificationBuilder = new NotificationCompat.Builder(BaseApplication.getAppContext(), CHANNEL_ID);
        this.notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        // A maximum of 100 with a determinate bar, so later progress values read as percentages;
        // the bar starts empty.
        this.notificationBuilder.setProgress(100, 0, false);
        this.notificationBuilder.setContentIntent(contentIntent);
        this.notificationBuilder.setAutoCancel(true);//点击后自动取消
        this.notificationBuilder.setContentText(getResources().getString(R.string.download_title_downloading));
        NotificationCompat.Builder builder = this.notificationBuilder;
        long[] vibratePattern = new long[]{0};
        Notification notification = builder.build();
        notification.vibrate = vibratePattern;
        notification.sound = null;
        notification.audioStreamType = -1;
        notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
        // Set on the builder, so the notifications rebuilt on each progress tick update silently
        // instead of alerting again.
        this.notificationBuilder.setOnlyAlertOnce(true);//只提醒一次
        notification.icon = R.mipmap.download_default;
        this.notificationBuilder.setSmallIcon(R.mipmap.download_default);
        this.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.download_default));
        // Uses the same id that onUpdate passes to notify, so progress updates replace this
        // foreground notification rather than adding a second one.
        startForeground(1, this.notificationBuilder.build());
    }

    @Override
    public final void onDestroy() {
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        // cancelAll removes every notification this app posted, not only the progress one.
        this.notificationManager.cancelAll();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        // EventBus throws if a subscriber registers twice, and onStart runs again on every start
        // request, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onStart(intent, startId);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onUpdate(ProgressEvent event) {
        if (this.notificationBuilder != null) {
            int progress = event.getProgress();
            if (progress == 100) {
                this.notificationBuilder.setContentText(this.getString(R.string.download_success));
            } else {
                String title = this.getResources().getString(R.string.download_title_downloading) + ":" + event.getProgress() + "%";
                this.notificationBuilder.setContentText(title);
            }

            progress = event.getProgress();
            NotificationCompat.Builder builder = this.notificationBuilder;
            builder.setProgress(100, progress, false);
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Reposting under id 1 replaces the foreground notification started in onCreate.
            this.notificationManager.notify(1, this.notificationBuilder.build());
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs when started.
        return null;
    }
}
