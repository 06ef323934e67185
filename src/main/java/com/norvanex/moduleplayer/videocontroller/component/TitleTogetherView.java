/*
 * A video player title bar with a title, back, tiny-screen and more buttons, plus two on/off
 * toggles that can each be set from a text label or from a switch. The player's ControlWrapper
 * arrives through attach. After that it is read on visibility, lock and player-state events to
 * show or hide the bar, to mark the title selected, to hide the small and more buttons in tiny
 * mode, and to pad the title row around a display cutout. Taps and switch changes set local flags,
 * then forward the new value to the controller reached through the Callback, which is cast to
 * TogetherCallback. Until attach and setCallback have run, the work that needs them is skipped.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.videocontroller.TogetherController.TogetherCallback;

import unnamed.ScreenUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class TitleTogetherView extends FrameLayout
        implements IControlComponent, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ControlWrapper mControlWrapper;
    private TextView mTitle;
    private TextView mToggleDanmu;
    private TextView mToggleSync;
    private SwitchCompat mDanmuSwitch;
    private SwitchCompat mSyncSwitch;
    private ImageView mMoreButton;
    private ImageView mSmallButton;
    private LinearLayout mTitleContainer;
    private Callback mCallback;
    /**
     * Both flags start true. The text labels flip them, while the switches set them from their
     * checked state.
     */
    private boolean mDanmuEnabled = true;
    private boolean mSyncEnabled = true;

    public TitleTogetherView(@NonNull Context context) {
        this(context, null);
    }

    public TitleTogetherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and the listeners are wired
     * once per instance.
     */
    public TitleTogetherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Acts only on a real change. A show while already visible, or a hide while already gone,
     * neither replays the animation nor refreshes the buttons. On show, the buttons are refreshed
     * so they match the current tiny-screen mode.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                refreshActionVisibility();
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        } else {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        }
    }

    /**
     * Play states -1, 0, 1, 2, 5 and 8 hide the bar. Any other state leaves visibility as it is,
     * so showing it again is left to the other callbacks.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // With no wrapper attached, nothing below can be queried, so the event is ignored.
        if (mControlWrapper == null) {
            return;
        }

        // State 11 shows the bar only while the controller is showing and unlocked, and leaving
        // that state does not hide it. A selected TextView is what lets a marquee-ellipsized title
        // scroll.
        if (playerState == 11) {
            if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                setVisibility(VISIBLE);
            }
            mTitle.setSelected(true);
        } else {
            mTitle.setSelected(false);
        }
        refreshActionVisibility();

        Activity activity = PlayerUtils.scanForActivity(getContext());
        // With a cutout, the 12dp padding on the side facing it grows by the cutout height. For
        // example, if 12dp is 36px and the cutout is 30px, landscape gives a left padding of 66px
        // with 36px on the other sides. Portrait and every other orientation keep 12dp on all
        // sides.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            int contentLeft = ScreenUtils.dpToPx(12.0F);
            int contentTop = ScreenUtils.dpToPx(12.0F);
            int contentRight = ScreenUtils.dpToPx(12.0F);
            int contentBottom = ScreenUtils.dpToPx(12.0F);
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                contentLeft += cutoutHeight;
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                contentRight += cutoutHeight;
            }
            mTitleContainer.setPadding(contentLeft, contentTop, contentRight, contentBottom);
        } else {
            int padding = ScreenUtils.dpToPx(12.0F);
            mTitleContainer.setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking shows the bar whatever the current play state is.
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            refreshActionVisibility();
        }
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below can resolve them. The back view is not kept in a field;
        // it is looked up only to attach the listener.
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_together_view, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        mTitle = findViewById(R.id.title);
        mToggleDanmu = findViewById(R.id.tv_toggle_danmu);
        mToggleSync = findViewById(R.id.tv_toggle_sync);
        mDanmuSwitch = findViewById(R.id.switch_danmu);
        mSyncSwitch = findViewById(R.id.switch_sync);
        mSmallButton = findViewById(R.id.iv_small);
        mMoreButton = findViewById(R.id.iv_more);
        findViewById(R.id.back).setOnClickListener(this);
        mSmallButton.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);
        mToggleDanmu.setOnClickListener(this);
        mToggleSync.setOnClickListener(this);
        mDanmuSwitch.setOnCheckedChangeListener(this);
        mSyncSwitch.setOnCheckedChangeListener(this);
    }

    private void refreshActionVisibility() {
        if (mControlWrapper == null) {
            return;
        }
        boolean isTinyScreen = mControlWrapper.isTinyScreen();
        // Tiny-screen mode hides the small and more buttons; every other mode shows them.
        mSmallButton.setVisibility(isTinyScreen ? GONE : VISIBLE);
        mMoreButton.setVisibility(isTinyScreen ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            handleBack();
        } else if (id == R.id.iv_small) {
            toggleTinyScreen();
        } else if (id == R.id.iv_more) {
            // Makes the controller's mVodMoreView visible. With no callback set, the tap does
            // nothing.
            if (mCallback != null) {
                ((TogetherCallback) mCallback).controller.mVodMoreView.setVisibility(VISIBLE);
            }
        } else if (id == R.id.tv_toggle_danmu) {
            // The label flips the stored flag, which also updates the matching switch, and then
            // the new value is dispatched, so label, switch and controller stay in step.
            setDanmuEnabled(!mDanmuEnabled);
            dispatchDanmuChange(mDanmuEnabled);
        } else if (id == R.id.tv_toggle_sync) {
            setSyncEnabled(!mSyncEnabled);
            dispatchSyncChange(mSyncEnabled);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked calls from setDanmuEnabled and setSyncEnabled also fire this listener. The
        // isPressed check limits handling to touches on the switch, so programmatic updates are
        // not sent back to the controller and cannot loop.
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonView.getId() == R.id.switch_danmu) {
            setDanmuEnabled(isChecked);
            dispatchDanmuChange(isChecked);
        } else if (buttonView.getId() == R.id.switch_sync) {
            setSyncEnabled(isChecked);
            dispatchSyncChange(isChecked);
        }
    }

    /**
     * Back steps down one level: full screen goes to portrait at normal size, tiny screen goes to
     * normal size, and only in normal mode is the activity finished.
     */
    private void handleBack() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || mControlWrapper == null) {
            return;
        }
        if (mControlWrapper.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
        } else if (mControlWrapper.isTinyScreen()) {
            mControlWrapper.stopTinyScreen();
        } else {
            activity.finish();
        }
    }

    private void toggleTinyScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mControlWrapper == null || activity == null) {
            return;
        }
        // Entering tiny mode leaves full screen first, so tiny mode is never started on top of
        // full screen.
        if (!mControlWrapper.isTinyScreen()) {
            mControlWrapper.stopFullScreen();
            mControlWrapper.startTinyScreen();
        } else {
            mControlWrapper.stopTinyScreen();
        }
    }

    /**
     * The Callback given to setCallback must be a TogetherCallback. With none set, the change
     * stays local to this view.
     */
    private void dispatchDanmuChange(boolean enabled) {
        if (mCallback != null) {
            ((TogetherCallback) mCallback).controller.updateDanmuState(enabled);
        }
    }

    private void dispatchSyncChange(boolean enabled) {
        if (mCallback != null) {
            ((TogetherCallback) mCallback).controller.updateSyncState(enabled);
        }
    }

    /**
     * Both views are looked up on each call and skipped if the layout lacks them.
     */
    public void hideLeftRightView(boolean hide) {
        View leftView = findViewById(R.id.v_left_hide);
        View rightView = findViewById(R.id.v_right_hide);
        if (leftView != null) {
            leftView.setVisibility(hide ? GONE : VISIBLE);
        }
        if (rightView != null) {
            rightView.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    public void hideTopRightView(boolean hide) {
        ViewGroup.LayoutParams layoutParams = mTitleContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleContainer.setLayoutParams(layoutParams);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setUrl(String url) {
    }

    /**
     * setChecked here re-enters onCheckedChanged, but the isPressed check keeps that from
     * dispatching, so the owner can set the initial state without notifying the controller.
     */
    public void setDanmuEnabled(boolean enabled) {
        mDanmuEnabled = enabled;
        if (mDanmuSwitch != null) {
            mDanmuSwitch.setChecked(enabled);
        }
        syncToggleLabel(mToggleDanmu, enabled);
    }

    public void setSyncEnabled(boolean enabled) {
        mSyncEnabled = enabled;
        if (mSyncSwitch != null) {
            mSyncSwitch.setChecked(enabled);
        }
        syncToggleLabel(mToggleSync, enabled);
    }

    /**
     * An enabled label is selected and fully opaque; a disabled one is unselected at 75% opacity.
     */
    private void syncToggleLabel(TextView textView, boolean enabled) {
        if (textView == null) {
            return;
        }
        textView.setSelected(enabled);
        textView.setAlpha(enabled ? 1f : 0.75f);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
    }
}
