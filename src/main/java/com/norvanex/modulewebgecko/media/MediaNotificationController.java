/*
 * Turns GeckoView media session callbacks into a system media notification. Each callback first
 * forwards to the wrapped MediaSessionDelegate, if there is one. It then records the play state,
 * metadata, artwork or position in fields and, while a session is active, posts
 * refreshNotification to the main thread. refreshNotification resolves the title, artist and icon
 * from those fields and suppliers, builds a MediaNotificationInfo, and updates the running
 * MediaNotificationService. When playback is on and no service exists yet, it instead stores the
 * info in the service's static pendingInfo and starts the service. Stop and deactivation clear the
 * active flag and activeSession and dismiss the notification.
 */
package com.norvanex.modulewebgecko.media;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import androidx.core.app.NotificationManagerCompat;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.MediaSession;

import unnamed.KeyValueStore;
import unnamed.MediaNotificationInfo;
import unnamed.MediaSessionDelegate;
import unnamed.MediaSessionListener;
import unnamed.TitleSupplier;

/**
 * 站点媒体播放通知的控制器。
 *
 * <p>实现 GeckoView {@link org.mozilla.geckoview.MediaSession.Delegate}，把网页媒体会话的
 * 激活/更新/停用转发到 {@link MediaNotificationService}，生成系统媒体通知。</p>
 */
public final class MediaNotificationController implements org.mozilla.geckoview.MediaSession.Delegate {
    /**
     * The application context is kept so the controller does not hold on to an activity.
     */
    public final Context context;
    public final MediaSessionDelegate delegate;
    /**
     * Every refresh posted by the callbacks runs on the main looper through this handler.
     */
    public final Handler mainHandler;
    /**
     * Optional fallbacks for the title. Both are null-checked, and their exceptions are treated as
     * no value.
     */
    public TitleSupplier titleSupplier;
    public MediaSessionListener artistSupplier;
    public boolean active;
    /**
     * Tracks whether refreshNotification has published anything. This way, turning the setting off
     * dismisses the notification only once.
     */
    public boolean notificationShown;
    // 1：播放中，2：已暂停
    public int playState = 2;
    public String title;
    public String artist;
    public Bitmap artwork;
    public Bitmap defaultIcon;
    /**
     * Position and duration are in seconds as GeckoView reports them; -1 means unknown.
     * onActivated resets them.
     */
    public double position = -1;
    public double duration = -1;
    public double playbackRate = 1;

    public MediaNotificationController(Context context, MediaSessionDelegate delegate) {
        this.context = context.getApplicationContext();
        this.delegate = delegate;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the notification from the current field values. It returns at once while no session
     * is active, so refreshes queued after a stop do nothing.
     */
    public void refreshNotification() {
        if (!active) {
            return;
        }
        // The MEDIANOTIFY flag is read on every refresh, with false as the default. A change takes
        // effect at the next callback.
        final boolean enabled = KeyValueStore.kv.decodeBool("MEDIANOTIFY", false);
        if (!enabled) {
            // 开关关闭时撤掉已展示过的通知
            if (notificationShown) {
                final MediaNotificationService svc = MediaNotificationService.instance;
                if (svc != null) {
                    svc.dismissNotification();
                }
                notificationShown = false;
            }
            return;
        }

        // 标题优先级：网页 metadata title > titleSupplier > artistSupplier > ""
        final String titleFromMd = this.title;

        String resolvedTitle;
        if (titleFromMd != null && !titleFromMd.isEmpty()) {
            // 优先级 1：网页 metadata title
            resolvedTitle = this.title;
        } else {
            // 优先级 2：titleSupplier
            String supplied = null;
            try {
                if (titleSupplier != null) {
                    supplied = (String) titleSupplier.get();
                }
            } catch (Exception e) {
                supplied = null;
            }
            // Example: the metadata title is empty, titleSupplier returns "" and artistSupplier
            // returns "Band". The title becomes "Band", and so does the artist if the metadata
            // artist is empty.
            if (supplied == null || supplied.isEmpty()) {
                // 优先级 3：artistSupplier
                try {
                    if (artistSupplier != null) {
                        supplied = (String) artistSupplier.get();
                    }
                } catch (Exception e) {
                    supplied = null;
                }
                resolvedTitle = supplied != null ? supplied : "";
            } else {
                resolvedTitle = supplied;
            }
        }

        // artist 字段：优先 metadata.artist，否则 artistSupplier，再否则 ""
        final String resolvedArtist;
        // The artist resolves separately from the title. If both fall back to artistSupplier, it
        // is called twice.
        if (artist != null && !artist.isEmpty()) {
            resolvedArtist = artist;
        } else {
            String fallback = null;
            try {
                if (artistSupplier != null) {
                    fallback = (String) artistSupplier.get();
                }
            } catch (Exception e) {
                fallback = null;
            }
            resolvedArtist = fallback != null ? fallback : "";
        }
        final String displayTitle = resolvedTitle;
        final String displayBody = resolvedArtist;
        final int state = playState;
        Bitmap art = artwork;
        if (art == null) {
            // The fallback icon is built once and cached in defaultIcon, so later refreshes skip
            // the package manager.
            if (defaultIcon == null) {
                // 没有封面时用应用图标，非位图图标绘制成 256x256 位图
                Drawable drawable = null;
                try {
                    drawable = context.getPackageManager().getApplicationIcon(context.getPackageName());
                } catch (Exception e) {
                }
                Bitmap icon;
                if (drawable == null) {
                    icon = null;
                } else if (!(drawable instanceof BitmapDrawable)
                        || (icon = ((BitmapDrawable) drawable).getBitmap()) == null) {
                    icon = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(icon);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                defaultIcon = icon;
            }
            art = defaultIcon;
        }
        final Bitmap finalArt = art;
        final double pos = position;
        final double dur = duration;
        final double rate = playbackRate;
        // Seconds become rounded milliseconds. For example, 12.3456 becomes 12346. Any negative
        // position becomes -1.
        final long posMs = pos >= 0 ? Math.round(pos * 1000.0) : -1;
        // Only durations above 0 and up to 86400 seconds are kept. For example, 180.5 becomes
        // 180500, while 0 or infinity becomes -1.
        final long durMs = (!(dur <= 0) && !(dur > 86400)) ? Math.round(dur * 1000.0) : -1;
        // A rate of zero or less is sent as 1.
        final float rateF = rate > 0 ? (float) rate : 1f;
        final MediaNotificationInfo info = new MediaNotificationInfo(
                displayTitle, displayBody, state, finalArt, posMs, durMs, rateF);
        // While playing, the notification must be a foreground one. An existing service goes back
        // into the foreground under the same id (47806) that the service itself uses as NOTIFY_ID.
        if (state == 1) {
            final MediaNotificationService svc = MediaNotificationService.instance;
            if (svc != null) {
                svc.updateMediaSession(info);
                Notification n = svc.buildNotification(info);
                svc.startForeground(47806, n);
                svc.foreground = true;
            } else {
                // Service 尚未建立则挂到 pending 并拉起（onStartCommand 中 startForeground）
                synchronized (MediaNotificationService.class) {
                    // The class lock matches the one onStartCommand uses, so the service reads and
                    // clears pendingInfo as a single step.
                    MediaNotificationService.pendingInfo = info;
                }
                context.startForegroundService(new Intent(context, MediaNotificationService.class)
                        .setAction(MediaNotificationService.ACTION_SHOW));
            }
        } else {
            // 已驻留则更新媒体会话与通知
            final MediaNotificationService svc = MediaNotificationService.instance;
            // When paused, an existing service only updates its notification. No service is
            // started.
            if (svc != null) {
                svc.updateMediaSession(info);
                Notification n = svc.buildNotification(info);
                // Posting with the same id replaces the current notification without going back
                // into the foreground.
                NotificationManagerCompat.from(svc).notify(null, 47806, n);
            }
        }
        notificationShown = true;
    }

    /**
     * 媒体会话激活：仅记录状态，等播放状态更新时再构建通知。
     */
    @Override
    public void onActivated(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession) {
        if (delegate != null) delegate.onActivated(session, mediaSession);
        active = true;
        // These values are reset so that a new session does not show the previous session's
        // position or length.
        position = -1;
        duration = -1;
        playbackRate = 1;
        // 记录活动会话弱引用，供系统媒体控制命令当前会话
        MediaNotificationService.activeSession = mediaSession != null ?
                new WeakReference<>(mediaSession) : null;
    }

    @Override
    public void onDeactivated(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession) {
        if (delegate != null) delegate.onDeactivated(session, mediaSession);
        active = false;
        notificationShown = false;
        // activeSession is cleared before dismissing, so later notification buttons reach no Gecko
        // session.
        MediaNotificationService.activeSession = null;
        final MediaNotificationService svc = MediaNotificationService.instance;
        if (svc != null) {
            // dismissNotification also stops the service, which clears instance in onDestroy.
            svc.dismissNotification();
        }
    }

    @Override
    public void onFullscreen(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession, boolean fs, org.mozilla.geckoview.MediaSession.ElementMetadata meta) {
        if (delegate != null) delegate.onFullscreen(session, mediaSession, fs, meta);
        // The interface's default handler is also called after the wrapped delegate.
        MediaSession.Delegate.super.onFullscreen(session, mediaSession, fs, meta);
    }

    @Override
    public void onMetadata(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession, org.mozilla.geckoview.MediaSession.Metadata meta) {
        if (delegate != null) delegate.onMetadata(session, mediaSession, meta);
        // Title and artist are overwritten even when they are null. This lets refreshNotification
        // fall back to the suppliers.
        title = meta.title;
        artist = meta.artist;
        // metadata.artwork 用作通知大图标
        if (meta.artwork != null) {
            try {
                // The artwork arrives asynchronously at 256 pixels and is stored on the main
                // thread. The refresh posted below can run before it arrives, in which case the
                // new art appears at the next refresh.
                meta.artwork.getBitmap(256).accept(bmp -> mainHandler.post(() -> {
                    artwork = bmp;
                }));
            } catch (Throwable ignored) {
            }
        } else {
            artwork = null;
        }
        if (active) {
            Runnable r = this::refreshNotification;
            mainHandler.post(r);
        }
    }

    @Override
    public void onPause(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession) {
        if (delegate != null) delegate.onPause(session, mediaSession);
        // 2 marks the paused state, so the next refresh shows a play button and a notification
        // that can be swiped away.
        playState = 2;
        if (active) {
            Runnable r = this::refreshNotification;
            mainHandler.post(r);
        }
    }

    @Override
    public void onPlay(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession) {
        if (delegate != null) delegate.onPlay(session, mediaSession);
        playState = 1;
        if (active) {
            Runnable r = this::refreshNotification;
            mainHandler.post(r);
        }
    }

    @Override
    public void onPositionState(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession, final org.mozilla.geckoview.MediaSession.PositionState posState) {
        if (delegate != null) delegate.onPositionState(session, mediaSession, posState);
        // These values are stored raw and converted to milliseconds in refreshNotification.
        position = posState.position;
        duration = posState.duration;
        playbackRate = posState.playbackRate;
        if (active) {
            Runnable r = this::refreshNotification;
            mainHandler.post(r);
        }
    }

    @Override
    public void onStop(GeckoSession session, final org.mozilla.geckoview.MediaSession mediaSession) {
        if (delegate != null) delegate.onStop(session, mediaSession);
        // Same teardown as onDeactivated: the notification goes away and later refreshes return
        // early.
        active = false;
        notificationShown = false;
        MediaNotificationService.activeSession = null;
        final MediaNotificationService svc = MediaNotificationService.instance;
        if (svc != null) {
            svc.dismissNotification();
        }
    }

}
