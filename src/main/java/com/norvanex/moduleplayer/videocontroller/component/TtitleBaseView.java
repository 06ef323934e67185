/*
 * Provides a player title bar whose buttons switch the player to its tiny screen, hand the current
 * URL and title to a share handler, and set a music flag before going tiny. The constructors do
 * not build the layout, so the owner must call initView before setTitle or any tap, and attach
 * must have supplied the ControlWrapper before a button is pressed, because the click handlers use
 * it without a null check. The IControlComponent callbacks are empty, so the bar does not react to
 * play, player, lock or progress changes.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.norvanex.modulecomom.ShareActionHandler;
import com.norvanex.moduleplayer.R;

import unnamed.MmkvPrefs;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class TtitleBaseView extends FrameLayout implements IControlComponent {

    private ImageView mIv_music;
    protected ControlWrapper mControlWrapper;
    private Callback2 mCallback;
    protected LinearLayout mTitleContainer;
    protected TextView mTitle;
    private boolean mIsRegister;
    /**
     * URL given to the share handler; it is read when the button is tapped, so the latest value
     * from setUrl is the one used.
     */
    public String mUrl;

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
    public TtitleBaseView(@NonNull Context context) {
        super(context);
    }

    public interface Callback2 {
    }

    public TtitleBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TtitleBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback2 callback) {
    }

    /**
     * Must run once after construction: it inflates the title layout into this view and wires the
     * buttons, and mTitle stays null until it does.
     */
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_view, this, true);
        mTitleContainer = (LinearLayout) findViewById(R.id.title_container);

        ImageView ivsmal = (ImageView) findViewById(R.id.iv_small);
        // Leaves full screen and enters the tiny screen, but only when a host activity exists and
        // the player is not tiny already.
        ivsmal.setOnClickListener(v -> {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && !mControlWrapper.isTinyScreen()) {
                mControlWrapper.stopFullScreen();
                mControlWrapper.startTinyScreen();
            }
        });
        ImageView v = (ImageView) findViewById(R.id.iv_tv);
        v.setOnClickListener(v1 -> {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity == null) {
                return;
            }

            // The host activity must be an AppCompatActivity for this cast; the title text is read
            // at tap time.
            ShareActionHandler shareActionHandler = new ShareActionHandler();
            shareActionHandler.lookupAndHandle((AppCompatActivity) activity,  mUrl,mTitle.getText().toString());
        });
         ImageView iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(v1 -> {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity == null) {
                return;
            }
        });
        mTitle = (TextView) findViewById(R.id.title);
        mIv_music = (ImageView) findViewById(R.id.iv_music);
        mIv_music.setOnClickListener(v1 -> {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // The goMusic flag is stored before any check, so it is set even when no activity is
            // found.
            MmkvPrefs.putBoolean("goMusic", true);
            // With an activity and a non-tiny player, portrait is requested before leaving full
            // screen; otherwise only startTinyScreen runs. In both cases the controls are hidden
            // afterwards.
            if (activity != null && !mControlWrapper.isTinyScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mControlWrapper.stopFullScreen();
                mControlWrapper.startTinyScreen();
            } else {
                mControlWrapper.startTinyScreen();
            }
            mControlWrapper.hide();
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tracks whether the view is attached to a window, so each branch runs once per attach or
        // detach.
        if (!mIsRegister) {
            mIsRegister = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsRegister) {
            mIsRegister = false;
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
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
