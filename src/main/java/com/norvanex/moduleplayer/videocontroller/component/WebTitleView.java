/*
 * Title bar for web-sourced playback in the video controller. It hides the back button and shows
 * an error/report button and a room button. The report button first leaves full screen or tiny
 * screen. Otherwise it asks whether to remove the play view, and the listener for the chosen
 * button posts the matching RemovePlayViewEvent. Player callbacks drive its visibility, and
 * mControlWrapper and the mTitle/mTitleContainer views come from the base class. The bar's own
 * show and hide is animated only in full screen.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import unnamed.ClipboardUtil;
import resolver.UrlResolver;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class WebTitleView extends TtitleBaseView {


    private boolean mIsRegister;

    public WebTitleView(Context context) {
        super(context);
        initView();
    }

    public WebTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs from every constructor, after the base class has set up the layout that these
     * findViewById calls rely on.
     */
    @Override
    public void initView() {
        super.initView();
        ImageView back = findViewById(R.id.back);
        back.setImageResource(R.drawable.close_white);
        back.setVisibility(GONE);

        TextView tv_error = findViewById(R.id.tv_error);
        tv_error.setVisibility(View.VISIBLE);
        // Each tap does only the first step that applies: exit full screen (forcing portrait),
        // else exit tiny screen, else show a removal dialog.
        tv_error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity == null) {
                    return;
                }
                if (mControlWrapper.isFullScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    return;
                }
                if (mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                    return;
                }
                // With the UC core, one confirm dialog posts a block-list-marked event. Otherwise
                // a three-button MessageDialog lets temp_remove post an unmarked event and
                // stopthis post a marked one, while cancel has no listener.
                if (BaseApplication.getAppContext().isUcCore()) {
                    ClipboardUtil.showConfirmDialog(getContext(), R.string.tip,
                            R.string.inblack, new RemoveViewConfirmListener());
                    return;
                }
                MessageDialog.show((AppCompatActivity) getContext(), R.string.tip,
                                R.string.inblack, R.string.temp_remove, R.string.cancel, R.string.stopthis)
                        .setOnOkButtonClickListener(new RemoveViewOkListener())
                        .setOnOtherButtonClickListener(new RemoveViewOtherListener());
            }
        });

        ImageView tv_room = findViewById(R.id.tv_room);
        tv_room.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback pauses first. The together activity starts only once the resolver hands
                // a url to TogetherUrlCallback.
                mControlWrapper.pause();
                Activity activity = PlayerUtils.scanForActivity(getContext());
                Intent intent = new Intent(activity, ToogetherPlayActivity.class);
                // The inherited mUrl is resolved with an empty second argument, and the callback
                // receives the activity and the prepared intent.
                UrlResolver.getInstance().resolve(mUrl, "", new TogetherUrlCallback(activity, intent));
            }
        });
    }


    /**
     * Empty because this title bar shows no progress.
     */
    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * Locking hides the whole bar and unlocking shows it again, whatever the current play state.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * States -1, 0, 1, 2, 5 and 8 hide the bar, and any other state leaves the visibility
     * unchanged.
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
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only player state 11 can show the bar, and only while the controls are showing and unlocked.
     * Every other state hides it. Selecting mTitle lets a marquee title scroll, and deselecting
     * stops it.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 11:
                if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                    setVisibility(View.VISIBLE);
                }
                mTitle.setSelected(true);
                break;
            default:
                setVisibility(View.GONE);
                mTitle.setSelected(false);
                break;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Padding moves the title clear of a display cutout on whichever side it sits. For
        // example, a cutoutHeight of 80 in landscape gives a left padding of 80, and in reverse
        // landscape a right padding of 80. Any other requested orientation keeps the previous
        // padding.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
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
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Tiny screen swaps iv_small for iv_more_v and hides the title, and the normal size does
        // the reverse. This runs whenever the controls become visible, in any screen mode.
        if (isVisible) {
            if (mControlWrapper.isTinyScreen()) {
                findViewById(R.id.iv_small).setVisibility(GONE);
                findViewById(R.id.iv_more_v).setVisibility(View.VISIBLE);
                mTitle.setVisibility(GONE);
            } else {
                findViewById(R.id.iv_small).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_more_v).setVisibility(GONE);
                mTitle.setVisibility(View.VISIBLE);
            }
        }
        // The bar changes its own visibility only in full screen. The animation starts only when
        // the visibility actually changes, so repeated calls do not replay it.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                    if (anim != null) {
                        this.startAnimation(anim);
                    }
                }
            } else {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                    if (anim != null) {
                        this.startAnimation(anim);
                    }
                }
            }
        }
    }
}
