/*
 * Bridges GeckoView media-session events on one engine to its player and full-screen UI.
 * Activation stores the session on the engine's videoHolder and posts a SIZE VideoInputEvent on
 * EventBus; deactivation clears it and may pause. Entering full screen shows the Gecko view as a
 * custom view that ends Gecko full screen when hidden, may force landscape, starts playback, then
 * schedules delayed work on the application handler.
 */
package unnamed;

import media.MediaInfo;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.norvanex.modulebase.events.VideoInputEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.MediaSession;

public final class MediaSessionDelegate implements MediaSession.Delegate {
    public final com.norvanex.modulewebgecko.GeckoWebEngine geckoWeb;

    public MediaSessionDelegate(com.norvanex.modulewebgecko.GeckoWebEngine geckoWeb1) {
        this.geckoWeb = geckoWeb1;
    }

    @Override
    public void onActivated(GeckoSession geckoSession, MediaSession mediaSession) {
        // If videoHolder is null the session is not stored, but the SIZE event is still posted.
        PlayerManager playerManager = this.geckoWeb.videoHolder;
        if (playerManager != null) {
            playerManager.mediaSession = mediaSession;
        }
        MediaSession.Delegate.super.onActivated(geckoSession, mediaSession);
        EventBus.getDefault().post(new VideoInputEvent(VideoInputEvent.Type.SIZE));
    }

    @Override
    public void onDeactivated(GeckoSession geckoSession, MediaSession mediaSession) {
        MediaSession.Delegate.super.onDeactivated(geckoSession, mediaSession);
        // Clears the stored session; the engine context must be both a BrowserBridge and a
        // BrowserView for the casts below.
        PlayerManager playerManager = this.geckoWeb.videoHolder;
        if (playerManager != null) {
            playerManager.mediaSession = null;
            BrowserBridge browserBridge = (BrowserBridge) this.geckoWeb.context;
            // Only on the home page is the player paused; elsewhere playback is left as it is.
            if (((app.browser.web.BrowserView) browserBridge).isHomePage()) {
                playerManager.pause();
            } else {
                boolean paused = playerManager.paused;
            }
        }
    }

    @Override
    public void onFullscreen(GeckoSession gsession,
                             MediaSession mediaSession,
                             boolean fullscreen1,
                             MediaSession.ElementMetadata metadata) {
        // Cast to Activity below, so the engine's context must be an Activity.
        Context hostContext = this.geckoWeb.context;
        MediaSession.Delegate.super.onFullscreen(gsession, mediaSession, fullscreen1, metadata);
        // Leaving full screen does nothing here beyond the default delegate call.
        if (fullscreen1) {
            // Drops every pending callback and message on the video-full handler before this
            // entry's work is scheduled.
            BaseApplication.getAppContext().getVideoFullHandler().removeCallbacksAndMessages(null);
            boolean isFullscreen = fullscreen1;
            if (isFullscreen) {
                ((BrowserBridge) this.geckoWeb.controller.activity).showCustomViewForUrl(
                        this.geckoWeb.geckoView,
                        new FullscreenExitCallback(gsession),
                        "",
                        false);

                // Mode 1 forces sensor landscape unless already landscape; mode 0 does so only if
                // metadata is absent or wider than tall, e.g. 1280x720 in portrait is rotated but
                // 720x1280 is not; other values keep the orientation. forcedLandscape records that
                // the rotation was requested.
                int screenUserNerseV = MmkvPrefs.getInt(0, "USERNERSIONv2");
                int orientationState = ((Activity) hostContext).getResources().getConfiguration().orientation;

                if (screenUserNerseV == 1) {
                    if (orientationState != Configuration.ORIENTATION_LANDSCAPE) {
                        GsonProvider.getInstance().forcedLandscape = true;
                        ((Activity) hostContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                } else if (screenUserNerseV == 0
                        && (metadata == null || metadata.width > metadata.height)
                        && orientationState != Configuration.ORIENTATION_LANDSCAPE) {
                    GsonProvider.getInstance().forcedLandscape = true;
                    ((Activity) hostContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                // Playback starts now and again 500 ms later through FullscreenPlayRunnable.
                if (isFullscreen) {
                    MediaSession mediaSession1 = mediaSession;
                    if (mediaSession1 != null) {
                        mediaSession1.play();
                    }
                }

                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(
                        new FullscreenPlayRunnable(isFullscreen, mediaSession),
                        500L);
            }
            // After 500 ms, a non-empty metadata.source is sent as a BROWSERSURE request; errors
            // such as a failed cast are logged.
            com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (metadata != null) {
                        try {
                            if (!TextUtils.isEmpty(metadata.source)) {
                                ((BrowserHostView) geckoWeb.context).sendRequest(metadata.source, null, MediaInfo.NavigationSource.BROWSERSURE, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 500L);
        }
    }
}
