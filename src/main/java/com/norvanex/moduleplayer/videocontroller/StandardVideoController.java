package com.norvanex.moduleplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.sysplayer.FloatModeListener;
import com.norvanex.moduleplayer.sysplayer.TCControllerFloat;
import com.norvanex.moduleplayer.videocontroller.component.LiveControlView;
import com.norvanex.moduleplayer.videocontroller.component.PrepareView;
import com.norvanex.moduleplayer.videocontroller.component.StandardFloatTitleView;
import com.norvanex.moduleplayer.videocontroller.component.StandardFloatVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.StandardTitleView;
import com.norvanex.moduleplayer.videocontroller.component.StandardVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.WebErrorView;

import java.util.LinkedHashMap;

import unnamed.FloatDisplayMode;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * Controller of the app's own player screens (video, IPTV, DLNA, film pages): prepare, error,
 * title and bottom bar (a live bar for live sources), a lock button and a loading spinner. In the
 * floating window the title and bottom bar are swapped for their float versions.
 */
public class StandardVideoController extends GestureVideoController implements View.OnClickListener {

    /** The "more" panel the title bar's more button opens. */
    public View mVodMoreView;
    /** Set by SuperPlayerView while the floating window is open. */
    public TCControllerFloat.ControllerCallback mFloatCallBack;

    protected ImageView mLockButton;
    protected ProgressBar mLoadingProgress;

    protected IControlComponent mTitleView;
    protected IControlComponent mBottomView;
    protected IControlComponent mFloatTitleView;
    protected IControlComponent mFloatBottomView;
    private boolean mFloatMode;
    private FloatDisplayMode mDisplayMode;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dkplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mLockButton = findViewById(R.id.lock);
        mLockButton.setOnClickListener(this);
        mLoadingProgress = findViewById(R.id.loading);
        mVodMoreView = findViewById(R.id.fl_more);
        mVodMoreView.setOnClickListener(this);
        int[] scaleIds = {R.id.tv_scale_default, R.id.tv_scale_16_9, R.id.tv_scale_4_3, R.id.tv_scale_fill};
        for (int id : scaleIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Adds the default components. isLive puts the live bar (no seek bar, no seeking by gesture)
     * in place of the vod bar; url is what the title bar casts or shares.
     */
    public void addDefaultControlComponent(String title, boolean isLive, String url) {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        WebErrorView errorView = new WebErrorView(getContext());
        errorView.setPlayUrl(url);
        addControlComponent(prepareView, errorView);
        StandardTitleView titleView = new StandardTitleView(getContext());
        titleView.setTitle(title);
        titleView.setUrl(url);
        titleView.setCallback(new MoreCallback(this));
        StandardFloatTitleView floatTitleView = new StandardFloatTitleView(getContext());
        floatTitleView.setTitle(title);
        floatTitleView.setUrl(url);
        floatTitleView.setCallback(new VideoControllerFloatCallback(this));
        setBarComponents(titleView,
                isLive ? new LiveControlView(getContext()) : new StandardVodControlView(getContext()),
                floatTitleView, new StandardFloatVodControlView(getContext()));
        setCanChangePosition(!isLive);
    }

    /** Adds the title and bottom bar, and keeps their float versions for the floating window. */
    protected void setBarComponents(IControlComponent titleView, IControlComponent bottomView,
                                    IControlComponent floatTitleView, IControlComponent floatBottomView) {
        mTitleView = titleView;
        mBottomView = bottomView;
        mFloatTitleView = floatTitleView;
        mFloatBottomView = floatBottomView;
        addControlComponent(titleView, bottomView);
    }

    /** Shows the next button of the vod bars; it seeks to the end, which ends the episode. */
    public void setNext(boolean hasNext) {
        if (mBottomView instanceof StandardVodControlView) {
            ((StandardVodControlView) mBottomView).setHasNext(hasNext);
        }
        if (mFloatBottomView instanceof StandardFloatVodControlView) {
            ((StandardFloatVodControlView) mFloatBottomView).setHasNext(hasNext);
        }
    }

    public void setFloatCallBack(TCControllerFloat.ControllerCallback callback) {
        mFloatCallBack = callback;
    }

    public LinkedHashMap<IControlComponent, Boolean> getmControlComponents() {
        return mControlComponents;
    }

    /** Swaps the title and bottom bar for the float versions. */
    public void enterFloatControlMode() {
        if (mFloatMode || mTitleView == null) {
            return;
        }
        mFloatMode = true;
        mVodMoreView.setVisibility(GONE);
        removeControlComponent(mTitleView);
        removeControlComponent(mBottomView);
        addControlComponent(mFloatTitleView, mFloatBottomView);
        mDisplayMode = null;
        reportDisplayMode(getWidth());
    }

    public void exitFloatControlMode() {
        if (!mFloatMode) {
            return;
        }
        mFloatMode = false;
        removeControlComponent(mFloatTitleView);
        removeControlComponent(mFloatBottomView);
        addControlComponent(mTitleView, mBottomView);
    }

    /** The float title bars' close button: true returns to the page, false closes the window. */
    protected void closeFloat(boolean backToPage) {
        if (mFloatCallBack instanceof FloatModeListener) {
            ((FloatModeListener) mFloatCallBack).onCloseFloat(backToPage);
        }
    }

    /** Drops the float callback, which belongs to a window that is closed with the player. */
    public void destory() {
        mFloatCallBack = null;
        removeCallbacks(mFadeOut);
        removeCallbacks(mShowProgress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mFloatMode) {
            reportDisplayMode(w);
        }
    }

    /**
     * The floating window's chrome follows its width: under 180 dp only close, under 260 dp
     * drag and close, else drag and resize.
     */
    private void reportDisplayMode(int width) {
        if (mFloatCallBack == null || width <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        FloatDisplayMode mode;
        if (width < 180 * density) {
            mode = FloatDisplayMode.COMPACT;
        } else if (width < 260 * density) {
            mode = FloatDisplayMode.MID;
        } else {
            mode = FloatDisplayMode.FULL;
        }
        if (mode != mDisplayMode) {
            mDisplayMode = mode;
            mFloatCallBack.onDisplayModeChanged(mode);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lock) {
            mControlWrapper.toggleLockState();
        } else if (id == R.id.fl_more) {
            mVodMoreView.setVisibility(GONE);
        } else if (id == R.id.tv_scale_default) {
            setScale(VideoView.SCREEN_SCALE_DEFAULT);
        } else if (id == R.id.tv_scale_16_9) {
            setScale(VideoView.SCREEN_SCALE_16_9);
        } else if (id == R.id.tv_scale_4_3) {
            setScale(VideoView.SCREEN_SCALE_4_3);
        } else if (id == R.id.tv_scale_fill) {
            setScale(VideoView.SCREEN_SCALE_MATCH_PARENT);
        }
    }

    private void setScale(int type) {
        mControlWrapper.setScreenScaleType(type);
        mVodMoreView.setVisibility(GONE);
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The lock button is offered only in full screen.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                if (mLockButton.getVisibility() == GONE) {
                    mLockButton.setVisibility(VISIBLE);
                    if (anim != null) {
                        mLockButton.startAnimation(anim);
                    }
                }
            } else {
                mLockButton.setVisibility(GONE);
                if (anim != null) {
                    mLockButton.startAnimation(anim);
                }
            }
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            mLockButton.setVisibility(isShowing() ? VISIBLE : GONE);
        } else {
            mLockButton.setVisibility(GONE);
        }
        if (mActivity != null && hasCutout()) {
            int orientation = mActivity.getRequestedOrientation();
            int dp24 = PlayerUtils.dp2px(getContext(), 24);
            int cutoutHeight = getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mLockButton.setPadding(dp24 + cutoutHeight, 0, dp24 + cutoutHeight, 0);
            } else {
                mLockButton.setPadding(dp24, 0, dp24, 0);
            }
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                mLockButton.setSelected(false);
                mLoadingProgress.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_BUFFERED:
                mLoadingProgress.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                mLoadingProgress.setVisibility(GONE);
                mLockButton.setVisibility(GONE);
                mLockButton.setSelected(false);
                break;
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
        mLockButton.setSelected(isLocked);
    }

    /** Back: unlocks first, then leaves full screen (restoring portrait), then the more panel. */
    @Override
    public boolean onBackPressed() {
        if (isLocked()) {
            show();
            return true;
        }
        if (mVodMoreView.getVisibility() == VISIBLE) {
            mVodMoreView.setVisibility(GONE);
            return true;
        }
        if (mControlWrapper.isFullScreen()) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return stopFullScreen();
        }
        return super.onBackPressed();
    }

    /**
     * What the title bar's more button holds: it opens controller.mVodMoreView.
     */
    public static class MoreCallback implements StandardTitleView.SearchModeListener {
        public final StandardVideoController controller;

        public MoreCallback(StandardVideoController controller) {
            this.controller = controller;
        }
    }
}
