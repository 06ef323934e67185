package com.norvanex.moduleplayer.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import controller.DownloadTask;

import core.DanmakuItem;
import core.GlideTransition;
import core.LoginAutofillDelegate;

import java.util.HashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

import model.AppInitializer;
import model.DanmakuCollection;
import model.DanmakuData;

import parser.DanmakuParser;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Danmaku layer attached to the player as a control component. Only play-state changes drive it;
 * the other callbacks are left empty.
 */
public class MyDanmakuView extends DanmakuView implements IControlComponent {
    private DanmakuParser danmakuParser;
    private GlideTransition danmakuContext;

    /**
     * Adds one item timed 1200 ms after the current danmaku time. The text is white (-1 is opaque
     * white in ARGB) with a grey shadow. The border is green when drawBorder is set and 0
     * otherwise. If the factory returns null, nothing is added.
     */
    public void addDanmaku(String text, boolean drawBorder) {
            danmakuContext.setCacheStuffer(new DanmakuItem(), null);
            DanmakuData danmu = danmakuContext.danmakuFactory.createDanmaku(1);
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
            k(danmu);
    }

    //set danmaku type hashmap
    {
        HashMap<Integer, Boolean> mapType = new HashMap<>();

        mapType.put(1, true);
        mapType.put(5, true);


        // config danmakuContext
        danmakuContext = GlideTransition.create();
        // This initializer runs in every constructor after super() and before the constructor
        // body, so danmakuContext is set before PREPARING hands it on.
        danmakuContext.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false)
                .setMaximumVisibleSize(130)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(null)
                .preventOverlapping(null)
                .setDanmakuMargin(40);
    }

    /**
     * Field initializers run before the constructor bodies, so this listener is already set when
     * setCallback receives it.
     */
    private DownloadTask.Listener mDanmakuListener = new DownloadTask.Listener() {
        @Override
        public void onPrepared() {
            C();
        }

        @Override
        public void onTimerUpdate(AppInitializer timer) {
        }

        @Override
        public void onDanmakuShown(DanmakuData danmaku) {
        }

        @Override
        public void onDrawingFinished() {
        }
    };

    public MyDanmakuView(Context context) {
        super(context);
        // parse() reads no input; it only returns a new LoginAutofillDelegate each time.
        danmakuParser = new DanmakuParser() {
            @Override
            protected DanmakuCollection parse() {
                return new LoginAutofillDelegate();
            }
        };
        setCallback(mDanmakuListener);
        B(false);
        m(true);
    }

    public MyDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        danmakuParser = new DanmakuParser() {
            @Override
            protected DanmakuCollection parse() {
                return new LoginAutofillDelegate();
            }
        };
        setCallback(mDanmakuListener);
        B(false);
        m(true);
    }

    public MyDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        danmakuParser = new DanmakuParser() {
            @Override
            protected DanmakuCollection parse() {
                return new LoginAutofillDelegate();
            }
        };
        setCallback(mDanmakuListener);
        B(false);
        m(true);
    }

    @Override
    public View getView() {
        return this;
    }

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
                y();
                break;
            case VideoView.STATE_PLAYING:
                if (r() && q()) {
                    A();
                }
                break;
            case VideoView.STATE_PAUSED:
                if (r()) {
                    u();
                }
                break;
            case VideoView.STATE_PREPARING:
                if (r()) {
                    z();
                }

                // The parser and context are handed over on every preparing state, whether or not
                // the check above passed.
                x(danmakuParser, danmakuContext);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Shown items are cleared on completion before l() runs.
                clear();
                l();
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
