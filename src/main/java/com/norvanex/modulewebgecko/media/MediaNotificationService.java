/*
 * Foreground service that owns an Android MediaSession and the single media notification.
 * MediaNotificationController reaches it through the static instance, which is set in onCreate and
 * cleared in onDestroy. The controller calls updateMediaSession, buildNotification and
 * dismissNotification, or hands over pendingInfo and starts the service with ACTION_SHOW.
 * Notification buttons return as service intents carrying the CMD actions, and system media
 * controls arrive in sessionCallback. Both act on the Gecko session held in the weak activeSession
 * reference. A becoming-noisy broadcast pauses that session.
 */
package com.norvanex.modulewebgecko.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.IBinder;
import android.text.TextUtils;

import com.norvanex.modulewebgecko.R;

import java.lang.ref.WeakReference;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import unnamed.MediaNotificationInfo;

/**
 * 站点媒体播放通知的前台服务：持有系统 {@link MediaSession}，
 * 把通知按钮与系统媒体控制转发给当前活动的 Gecko 媒体会话。
 */
public class MediaNotificationService extends Service {

    /**
     * onStartCommand matches incoming intents against these actions.
     */
    static final String ACTION_SHOW = "com.norvanex.modulewebgecko.media.SHOW";
    static final String ACTION_HIDE = "com.norvanex.modulewebgecko.media.HIDE";
    static final String ACTION_CMD_PLAY = "com.norvanex.modulewebgecko.media.CMD_PLAY";
    static final String ACTION_CMD_PAUSE = "com.norvanex.modulewebgecko.media.CMD_PAUSE";
    static final String ACTION_CMD_STOP = "com.norvanex.modulewebgecko.media.CMD_STOP";

    private static final String CHANNEL_ID = "gecko_media_playback";
    /**
     * startForeground, notify and cancel all use this id, so they all address the same
     * notification.
     */
    private static final int NOTIFY_ID = 47806;

    /**
     * 当前活动的 Gecko 媒体会话（弱引用），系统媒体控制命令都发给它。
     */
    public static volatile WeakReference<org.mozilla.geckoview.MediaSession> activeSession;
    public static volatile MediaNotificationService instance;
    /**
     * Written by the controller and read and cleared in onStartCommand, both under the class lock.
     */
    public static MediaNotificationInfo pendingInfo;

    public MediaSession mediaSession;
    public NoisyAudioReceiver noisyReceiver;
    /**
     * Records whether startForeground was called, so that dismissNotification calls stopForeground
     * only in that case.
     */
    public boolean foreground;

    /**
     * 音频输出变为嘈杂（如拔出耳机）时暂停播放。
     */
    public final class NoisyAudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pausePlayback();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) {
            // The channel uses low importance. It is created on every onCreate, and the system
            // keeps an existing channel's user settings.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.media_notification_channel),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            nm.createNotificationChannel(channel);
        }

        // buildNotification reads this session's token, so notifications can only be built between
        // onCreate and onDestroy.
        mediaSession = new MediaSession(this, "GeckoMediaPlayback");
        mediaSession.setCallback(sessionCallback);
        mediaSession.setActive(true);

        noisyReceiver = new NoisyAudioReceiver();
        // Pauses playback when audio output becomes noisy, for as long as the service lives.
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, noisyReceiver,
                new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        if (noisyReceiver != null) {
            try { unregisterReceiver(noisyReceiver); } catch (Exception ignored) {}
            noisyReceiver = null;
        }
        if (mediaSession != null) {
            try { mediaSession.setActive(false); mediaSession.release(); }
            catch (Exception ignored) {}
            mediaSession = null;
        }
        // Clearing instance makes the controller start a new service on its next playing refresh.
        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches no branch and does nothing.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_SHOW.equals(action)) {
            MediaNotificationInfo info;
            synchronized (MediaNotificationService.class) {
                // The info is read and cleared under the lock, so each pending info is shown at
                // most once. A second SHOW with nothing pending does nothing.
                info = pendingInfo;
                pendingInfo = null;
            }
            if (info != null) {
                updateMediaSession(info);
                Notification n = buildNotification(info);
                startForeground(NOTIFY_ID, n);
                foreground = true;
            }
        } else if (ACTION_HIDE.equals(action)) {
            dismissNotification();
        } else if (ACTION_CMD_PAUSE.equals(action)) {
            pausePlayback();
        } else if (ACTION_CMD_PLAY.equals(action)) {
            final org.mozilla.geckoview.MediaSession active = activeSession != null ?
                    activeSession.get() : null;
            if (active != null) {
                active.play();
            }
        } else if (ACTION_CMD_STOP.equals(action)) {
            final org.mozilla.geckoview.MediaSession activeStop =
                    activeSession != null ? activeSession.get() : null;
            if (activeStop != null) {
                activeStop.stop();
            }
            // The Gecko session is stopped first, then the notification is removed and the service
            // ends.
            dismissNotification();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it. The
        // controller restarts it when needed.
        return START_NOT_STICKY;
    }

    /**
     * stopForeground(true) removes the foreground notification, and cancel removes one that was
     * posted with notify. stopSelf then ends the service.
     */
    public void dismissNotification() {
        if (foreground) {
            stopForeground(true);
            foreground = false;
        }
        NotificationManagerCompat.from(this).cancel(null, NOTIFY_ID);
        stopSelf();
    }

    public Notification buildNotification(MediaNotificationInfo info) {
        // State 1 means playing, as set by the controller.
        final boolean playing = info.state == 1;
        final String title = info.title;
        final String body = info.artist;

        android.app.Notification.Builder builder = new android.app.Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_media)
                .setContentTitle(TextUtils.isEmpty(title) ? getString(R.string.media_notification_default_title) : title)
                .setContentText(body)
                .setVisibility(android.app.Notification.VISIBILITY_PUBLIC)
                .setShowWhen(false);

        // If the package has no launch intent, a launcher intent limited to this package is built
        // instead.
        Intent main = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (main == null) {
            main = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getPackageName());
        }
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT refreshes the existing PendingIntent with request code 1 each time
        // the notification is rebuilt.
        builder.setContentIntent(PendingIntent.getActivity(this, 1, main,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // The notification is ongoing only while playing, so a paused one can be swiped away.
        builder.setOngoing(playing);

        if (info.artwork != null) {
            builder.setLargeIcon(info.artwork);
        }

        // Exactly one action is added, pause or play. That is index 0, which is the one shown in
        // compact view below.
        if (playing) {
            builder.addAction(new android.app.Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_action_pause),
                    getString(R.string.media_notification_pause),
                    PendingIntent.getService(this, CMD_REQ_PAUSE,
                            new Intent(this, MediaNotificationService.class)
                                    .setAction(ACTION_CMD_PAUSE),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                    .build());
        } else {
            builder.addAction(new android.app.Notification.Action.Builder(
                    Icon.createWithResource(this, R.drawable.ic_action_play),
                    getString(R.string.media_notification_play),
                    PendingIntent.getService(this, CMD_REQ_PLAY,
                            new Intent(this, MediaNotificationService.class)
                                    .setAction(ACTION_CMD_PLAY),
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                    .build());
        }

        builder.setStyle(new android.app.Notification.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(0));
        return builder.build();
    }

    public void updateMediaSession(MediaNotificationInfo info) {
        if (mediaSession == null) {
            return;
        }
        final boolean playing = info.state == 1;
        final long dur = info.duration;
        // Any negative position is sent as -1. For example, -5 becomes -1.
        final long pos = info.position < 0 ? -1 : info.position;
        final float rate = info.playbackRate > 0 ? info.playbackRate : 1f;

        long actions = PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY
                | PlaybackState.ACTION_STOP | PlaybackState.ACTION_PLAY_PAUSE;
        // Seeking is offered only when the duration in milliseconds is known and positive.
        if (dur > 0) {
            actions |= PlaybackState.ACTION_SEEK_TO;
        }
        PlaybackState stateObj = new PlaybackState.Builder()
                .setActions(actions)
                .setState(playing ? PlaybackState.STATE_PLAYING : PlaybackState.STATE_PAUSED,
                        pos, rate)
                .build();
        mediaSession.setPlaybackState(stateObj);

        android.media.MediaMetadata.Builder mb = new android.media.MediaMetadata.Builder()
                .putString(android.media.MediaMetadata.METADATA_KEY_TITLE, info.title)
                .putString(android.media.MediaMetadata.METADATA_KEY_ARTIST, info.artist)
                .putLong(android.media.MediaMetadata.METADATA_KEY_DURATION,
                        dur <= 0 ? -1 : dur);
        if (info.artwork != null) {
            mb.putBitmap(android.media.MediaMetadata.METADATA_KEY_ART, info.artwork);
        }
        mediaSession.setMetadata(mb.build());
    }

    /**
     * 暂停当前活动的 Gecko 媒体会话。
     */
    public static void pausePlayback() {
        final org.mozilla.geckoview.MediaSession active = activeSession != null ? activeSession.get() : null;
        if (active == null) {
            return;
        }
        active.pause();
    }

    /**
     * Distinct request codes keep the pause and play PendingIntents from replacing each other.
     */
    private static final int CMD_REQ_PAUSE = -789274187;
    private static final int CMD_REQ_PLAY = -163997835;

    /**
     * 系统媒体控制回调，转发给当前活动的 Gecko 媒体会话。
     */
    public final MediaSession.Callback sessionCallback = new MediaSession.Callback() {
        @Override
        public void onPlay() {
            final org.mozilla.geckoview.MediaSession active = activeSession != null ?
                    activeSession.get() : null;
            if (active != null) {
                active.play();
            }
        }

        @Override
        public void onPause() {
            pausePlayback();
        }

        @Override
        public void onStop() {
            // Same as ACTION_CMD_STOP: the Gecko session is stopped and the notification and
            // service are dismissed.
            final org.mozilla.geckoview.MediaSession active = activeSession != null ?
                    activeSession.get() : null;
            if (active != null) {
                active.stop();
            }
            dismissNotification();
        }

        @Override
        public void onSeekTo(long pos) {
            final org.mozilla.geckoview.MediaSession active = activeSession != null ?
                    activeSession.get() : null;
            if (active != null && pos >= 0) {
                // Milliseconds from the system become seconds for Gecko. For example, 90500
                // becomes 90.5. Negative positions are ignored.
                active.seekTo(pos / 1000.0, false);
            }
        }
    };
}
