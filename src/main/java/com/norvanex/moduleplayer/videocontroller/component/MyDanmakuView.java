/*
 * Shows scrolling comment overlays on top of a video and keeps them in step with the player's
 * state. One DanmakuContext is configured per instance, each constructor installs an empty-list
 * parser and a draw callback, and onPlayStateChanged prepares, pauses, resumes, clears or releases
 * the view as playback moves. Items are added only through addDanmaku, which times each one a
 * little ahead of the current position.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;



import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;



import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class MyDanmakuView extends DanmakuView implements IControlComponent {
    private BaseDanmakuParser danmakuParser;
    private DanmakuContext danmakuContext;

    /**
     * Each call creates one item of factory type 1 and schedules it 1200 ms after the current
     * danmaku time, at 18 sp converted to pixels, with -1 (opaque white as an ARGB int) text, a
     * gray shadow, and a green border only when drawBorder is set. A null from the factory drops
     * the text silently. The cache stuffer is set again on every call, before the item is built.
     */
    public void addDanmaku(String text, boolean drawBorder) {
            danmakuContext.setCacheStuffer(new SpannedCacheStuffer(), null);
            BaseDanmaku danmu = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmu == null) {
                return;
            }
            danmu.text = text;
            danmu.priority = 0;
            danmu.isLive = false;
            danmu.setTime(getCurrentTime() + 1200);
            danmu.textSize = PlayerUtils.sp2px(getContext(), 18);
            danmu.textColor = -1;
            danmu.textShadowColor = Color.GRAY;
            danmu.borderColor = drawBorder ? Color.GREEN : 0;
            addDanmaku(danmu);
    }

    //set danmaku type hashmap
    {
        // This initializer block runs before every constructor body, so danmakuContext is
        // configured for all three constructors and is ready for prepare.
        HashMap<Integer, Boolean> mapType = new HashMap<>();

        // Keys 1 and 5 are the types given overlap prevention; duplicate merging is turned off, so
        // identical texts all show.
        mapType.put(1, true);
        mapType.put(5, true);


        // config danmakuContext
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setMaximumVisibleSizeInScreen(130)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(null)
                .preventOverlapping(mapType)
                .setDanmakuMargin(40);
    }

    /**
     * Although declared after the initializer, this field is still assigned before any constructor
     * body runs, so setCallback receives a non-null listener. Once prepare finishes, prepared()
     * starts drawing at once; the other callbacks do nothing.
     */
    private DrawHandler.Callback mDanmakuListener = new DrawHandler.Callback() {
        @Override
        public void prepared() {
            start();
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {
        }

        @Override
        public void drawingFinished() {
        }
    };

    public MyDanmakuView(Context context) {
        super(context);
        // parse() reads no input; it only returns a new empty Danmakus each time.
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        setCallback(mDanmakuListener);
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    public MyDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        setCallback(mDanmakuListener);
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    public MyDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        danmakuParser = new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
        setCallback(mDanmakuListener);
        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * The controller is ignored; this view reacts only to play-state changes.
     */
    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Idle releases the drawing resources; a later PREPARING calls prepare again.
                release();
                break;
            case VideoView.STATE_PLAYING:
                // Resume applies only to a prepared view that is paused, so a PLAYING state that
                // arrives before prepare completes is ignored.
                if (isPrepared() && isPaused()) {
                    resume();
                }
                break;
            case VideoView.STATE_PAUSED:
                if (isPrepared()) {
                    pause();
                }
                break;
            case VideoView.STATE_PREPARING:
                // A view already prepared for an earlier video is restarted before prepare is
                // called again with the same empty parser and shared context.
                if (isPrepared()) {
                    restart();
                }

                prepare(danmakuParser, danmakuContext);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Shown items are cleared on completion before the list is emptied.
                clear();
                clearDanmakusOnScreen();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
