/*
 * A player title bar built on TtitleBaseView that adds a back button and a room button; the room
 * button hands an http URL to ToogetherPlayActivity. It handles the same controller events as
 * TitleTogetherView with three differences: it hides whenever the player leaves state 11, it
 * answers visibility requests only in full screen, and its cutout padding has no base margin.
 * mControlWrapper, mUrl, mTitle and mTitleContainer are inherited. The listeners and callbacks
 * here use mControlWrapper directly, so the wrapper must be attached before any click or event
 * arrives.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class TitleView extends TtitleBaseView {


    public TitleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private TtitleBaseView.Callback2 mCallback;

    /**
     * Runs the base initView first, then wires back and tv_room. Each constructor calls this once,
     * after its super constructor.
     */
    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity == null) {
                    return;
                }
                // Same step-down order as the together view: full screen goes to portrait, tiny
                // screen goes to normal size, and otherwise the activity finishes.
                if (mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                } else if (mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                } else {
                    activity.finish();
                }
            }
        });
        findViewById(R.id.tv_room).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused before either branch, so it stays paused whether the together
                // screen opens or the dialog appears. Only a URL starting with http is passed on,
                // under the togetherurl extra; anything else shows a tip dialog.
                mControlWrapper.pause();
                if (mUrl.startsWith("http")) {
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    Intent intent = new Intent(activity, ToogetherPlayActivity.class);
                    intent.putExtra("togetherurl", mUrl);
                    activity.startActivity(intent);
                } else {
                    // This path needs the activity found by scanForActivity to be an
                    // AppCompatActivity.
                    MessageDialog.show((AppCompatActivity) PlayerUtils.scanForActivity(getContext()), getContext().getString(R.string.tip), getContext().getString(R.string.local_video_nocan));

                }
            }
        });
    }


    @Override
    public void onPlayStateChanged(int playState) {
        // Same hiding rule as the together view: play states -1, 0, 1, 2, 5 and 8 hide the bar,
        // and all other states leave it unchanged.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Unlike the together view, any state other than 11 hides the bar at once.
        if (playerState == 11) {
            if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                setVisibility(View.VISIBLE);
            }
            mTitle.setSelected(true);
        } else {
            setVisibility(View.GONE);
            mTitle.setSelected(false);
        }

        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper.hasCutout()) {
            //有刘海屏
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            // Portrait clears all padding. Landscape pads the left by the cutout height and
            // reverse landscape pads the right, so a 30px cutout gives (30, 0, 0, 0) in landscape.
            // Other orientations keep the earlier padding, and without a cutout the padding is not
            // touched here.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mTitleContainer.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mTitleContainer.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mTitleContainer.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking shows the bar even outside state 11 or full screen.
        if (isLocked) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Outside full screen, visibility requests are ignored, and the bar keeps whatever the
        // player-state and lock callbacks set. The GONE and VISIBLE checks stop the animation from
        // replaying when nothing changes, and an INVISIBLE bar is left as it is.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                    if (anim != null) {
                        startAnimation(anim);
                    }
                }
            } else {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                    if (anim != null) {
                        startAnimation(anim);
                    }
                }
            }
        }
    }
}
