/*
 * Adapts a Gecko tab's media playback to `VideoView2`, managing native `SuperPlayerView` instances
 * that sit inside the session's view. `addPlayerView` makes a player current and records it in a
 * list. Pause, hide and small-window calls act on the current player, while `onStop` and `release`
 * act on every recorded one. After `release` the list is null, so later `addPlayerView` calls only
 * set the current player. `mediaSession` is supplied from outside and is used only to pause on
 * end.
 */
package com.norvanex.modulewebgecko;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.browser.web.VideoView2;

import com.norvanex.modulebase.events.RemovePlayViewEvent;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;

import java.util.ArrayList;

import org.mozilla.geckoview.MediaSession;

public class VideoPlayerController implements VideoView2 {

    GeckoWebViewAdapter session;
    MediaSession mediaSession;

    /**
     * Touch coordinates; -1 marks them as reset.
     */
    float startX = 0;
    float startY = 0;
    float lastX = 0;
    float lastY = 0;

    public SuperPlayerView playerView = null;
    private boolean tinyScreen = false;
    /**
     * Every player added so far, including null entries from clearing the current player.
     */
    private ArrayList<SuperPlayerView> playerViews = new ArrayList<>();


    public VideoPlayerController(GeckoWebViewAdapter session) {
        this.session = session;
    }

    @Override
    public void onRemoveView(RemovePlayViewEvent removePlayViewEvent) {
        // Tears down the current player, detaches the first player view from the session, clears
        // the current reference, then records the event's small-window flag.
        if (playerView != null) {
            if (playerView.isTinyScreen()) {
                playerView.stopTinyScreen();
            }
            playerView.pause();
            playerView.release();
            removePlayerView();
            addPlayerView(null);
            // `playerView` is already null here, so `resetPlayer` does nothing and this call
            // mostly stores the flag and resets the coordinates.
            setPlaying(removePlayViewEvent.isTinyScreen());
        }
    }

    @Override
    public void setPlaying(boolean b) {
        tinyScreen = b;
        startX = -1;
        startY = -1;
        lastX = -1;
        lastY = -1;
        resetPlayer();
    }

    @Override
    public void onPlay() {
        if (playerView != null) {
            playerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public synchronized void onStop() {
        // Pauses every recorded player, not just the current one; null entries are skipped.
        if (playerViews != null) {
            for (SuperPlayerView playerView : playerViews) {
                if (playerView != null) {
                    playerView.pause();
                }
            }
        }
    }

    @Override
    public void onEnded() {
        if (mediaSession != null) {
            mediaSession.pause();
        }
    }

    /**
     * 释放播放器
     */
    @Override
    public synchronized void release() {
        // Releases and detaches every recorded player, then drops the list so no later player is
        // tracked.
        if (playerViews != null) {
            for (SuperPlayerView playerView : playerViews) {
                if (playerView != null) {
                    playerView.pause();
                    playerView.release();
                    ViewGroup parent = ((ViewGroup) playerView.getParent());
                    if (parent != null) {
                        parent.removeView(playerView);
                    }
                }
            }
            playerViews.clear();
            playerViews = null;
        }
        mediaSession = null;
    }


    /**
     * Pauses now and again after 5000 ms. The delayed pause reads the field at that time, so it
     * acts on whatever player is current then, or on none.
     */
    public void pauseDelayed() {
        if (playerView != null) {
            if (playerView.isTinyScreen()) {
                playerView.stopTinyScreen();
            }
            playerView.pause();
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerView != null) playerView.pause();
                }
            }, 5000);
        }
    }

    public void pauseIfNotTiny() {
        if (playerView != null && !playerView.isTinyScreen()) {
            playerView.pause();
        }
    }

    boolean hidden = false;

    /**
     * Hiding pauses and hides the player unless it is in the small window, so a small-window
     * player keeps playing.
     */
    public void setHiddenState(boolean hidden) {
        this.hidden = hidden;
        if (playerView != null) {
            if (hidden) {
                if (!playerView.isTinyScreen()) {
                    playerView.pause();
                    playerView.setVisibility(View.GONE);
                }
            } else {
                // Resumes only players that have a URL to play.
                if (!TextUtils.isEmpty(playerView.getUrl())) {
                    playerView.resume();
                    playerView.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    /**
     * Like `setHiddenState`, but hiding also leaves the small window, so playback always stops.
     */
    public void setHiddenWithStop(boolean hidden) {
        this.hidden = hidden;
        if (playerView != null) {
            if (hidden) {
                if (playerView.isTinyScreen()) {
                    playerView.stopTinyScreen();
                }
                playerView.pause();
                playerView.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(playerView.getUrl())) {
                    playerView.resume();
                    playerView.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * When auto-small is 0 and the player is visible and not full screen, scrolling by more than
     * 10 moves it into the small window. A smaller scroll restores it unless the player is set not
     * to hide on scroll.
     */
    public void onScrolled(int dy) {
        if (playerView != null && playerView.getVisibility() != View.GONE) {
            final int[] location = new int[2];
            playerView.getLocationInWindow(location);
            //自动小窗开关
            if (BrowserConfig.getInstance().getAutoSmall() == 0) {
                if (!playerView.isFullScreen()) {
                    if (dy > 10) {
                        playerView.startTinyScreenInwindow();
                    } else {
                        if (!playerView.isScrollNoHide())
                            playerView.stopTinyScreen();
                    }
                }
            }
        }
    }

    @Override
    public void setViewRect(int id, float _left, float _top, float _right, float _bottom) {
    }

    @Override
    public MediaSession getMediaSession() {
        return mediaSession;
    }


    /**
     * Removes only the first `SuperPlayerView` child of the session view. A view that is not a
     * `ViewGroup` throws here, and the exception is caught and logged.
     */
    public void removePlayerView() {
        try {
            //遍历移除第一个SuperPlayerView
            if (session != null) {
                ViewGroup parent = (ViewGroup) session.getView();
                int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (parent.getChildAt(i) instanceof SuperPlayerView) {
                        parent.removeViewAt(i);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a current player. Otherwise it clears the position state, frees the
     * player and detaches it from the session view.
     */
    public void resetPlayer() {
        // 清除上一次的播放记录
        if (playerView != null) {
            tinyScreen = false;
            startX = -1;
            startY = -1;
            lastX = -1;
            lastY = -1;
            playerView.pause();
            playerView.release();
            removePlayerView();
            playerView = null;
        }
    }

    public void resumePlayer() {
        if (playerView != null) playerView.resume();
    }

    public void setMediaSession(MediaSession mediaSession) {
        this.mediaSession = mediaSession;
    }

    /**
     * A null argument clears the current player.
     */
    public void addPlayerView(SuperPlayerView playerView) {
        if (playerViews != null)
            playerViews.add(playerView);
        this.playerView = playerView;
    }


}
