/*
 * Inflates a title bar for the video controller and wires its buttons to the player through the
 * ControlWrapper passed to attach: the tiny-window toggle, the ShareActionHandler hand-off, the
 * room launch, the "goMusic" tiny-window switch, the more panel and the speed menu. The controller
 * drives the bar through the IControlComponent callbacks. These show or hide it as controls
 * appear, lock or change player mode, and they pad it clear of a display cutout. The speed menu is
 * built on first open and writes the chosen speed both to the player and to
 * GsonProvider.playSpeed, which attach reads back to label the button. Tap handlers use
 * mControlWrapper, mUrl and mCallback without null checks, so attach, setUrl and setCallback must
 * run before the user can tap.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;
import com.norvanex.moduleplayer.videocontroller.GeckoWebVideoController;

import unnamed.GsonProvider;
import unnamed.ScreenUtils;
import resolver.UrlResolver;
import unnamed.UserSession;
import unnamed.MmkvPrefs;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 播放器顶部标题栏
 */
public class GeckoWebTitleView extends FrameLayout implements IControlComponent {

    /**
     * Row whose left or right padding onPlayerStateChanged sets from the cutout height, and whose
     * height hideTopRightView sets.
     */
    private LinearLayout mTitleContainer;
    /**
     * Null until attach runs; all tap handlers and most callbacks go through it to control the
     * player.
     */
    ControlWrapper mControlWrapper;
    GeckoWebVodControlView.ControlCallback mVcb;

    private ImageView mIv_small;
    private ImageView mIv_more;
    private TextView mTitle;
    /**
     * Set to true on attach to a window and back to false on detach; nothing else in this class
     * reads it.
     */
    private boolean mIsRegister;
    /**
     * Set through setCallback; the more button casts it to
     * GeckoWebVideoController.TitleViewCallback.
     */
    private Callback mCallback;
    /**
     * Source address given to the share handler and the URL resolver; setUrl fills it.
     */
    String mUrl;
    /**
     * Side views toggled together by hideLeftRightView.
     */
    private View mV_left_hide;
    private View mV_right_hide;

    /**
     * Builds the bar in code. All setup sits in one try block, so if a view id is missing, wiring
     * stops at that point and the later fields stay null.
     */
    public GeckoWebTitleView(@NonNull Context context) {
        super(context);
        try {
            // Inflates with attachToRoot true, so the layout's views become children of this
            // FrameLayout and the findViewById calls below can find them.
            LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_gecko_view, this, true);
            mTitleContainer = findViewById(R.id.title_container);

            // 倍速控制
            TextView tvSpeed = findViewById(R.id.tv_speed);
            // Any state other than GONE counts as open, INVISIBLE included, so a tap closes it;
            // from GONE a tap opens it, and the first opening builds the items.
            tvSpeed.setOnClickListener(v -> {
                LinearLayout speedMenu = findViewById(R.id.ll_speed_menu_wrapper);
                boolean isVisible = speedMenu.getVisibility() != View.GONE;
                showSpeedCtrol(!isVisible);
            });
            mV_left_hide = findViewById(R.id.v_left_hide);
            mV_right_hide = findViewById(R.id.v_right_hide);
            mIv_small = findViewById(R.id.iv_small);
            // Outside the tiny window (and with an Activity found), hides itself, leaves full
            // screen and enters the tiny window. Inside the tiny window it leaves it instead. If
            // no Activity is found and the player is not tiny, nothing happens.
            mIv_small.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    mIv_small.setVisibility(GONE);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else if (mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                }
            });
            ImageView ivDlna = findViewById(R.id.iv_dlna);
            // Pauses, then passes the host Activity, mUrl and the current title text to
            // ShareActionHandler. The cast needs the host to be an AppCompatActivity, and the
            // handler returns early when no Activity is found.
            ivDlna.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity == null)
                    return;
                mControlWrapper.pause();
                ShareActionHandler shareActionHandler = new ShareActionHandler();
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                shareActionHandler.lookupAndHandle(appCompatActivity, mUrl, mTitle.getText().toString());
            });
            ImageView tvRoom = findViewById(R.id.tv_room);
            // Checked once at construction, so a user who signs in later does not see the room
            // button on this instance.
            if (UserSession.getUser() == null) {
                tvRoom.setVisibility(GONE);
            }
            // Pauses, prepares an intent for ToogetherPlayActivity and resolves mUrl.
            // TogetherLaunchCallback adds the result as an extra and starts the activity, so
            // nothing launches until the resolver calls back.
            tvRoom.setOnClickListener(v -> {
                mControlWrapper.pause();
                Activity activity = PlayerUtils.scanForActivity(getContext());
                final Intent intent =
                        new Intent(activity, ToogetherPlayActivity.class);
                UrlResolver.getInstance().resolve(mUrl, "", new TogetherLaunchCallback(activity, intent));
            });
            mIv_more = findViewById(R.id.iv_more);
            // Shows the controller's more panel through the callback's controller field; mCallback
            // must already be set to a TitleViewCallback.
            mIv_more.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    ((GeckoWebVideoController.TitleViewCallback) mCallback).controller.mVodMoreView.setVisibility(VISIBLE);
                }
            });

            ImageView ivMusic = findViewById(R.id.iv_music);
            // Writes "goMusic" = true before switching. If an Activity is found and the player is
            // not tiny, it forces portrait, leaves full screen and enters the tiny window;
            // otherwise it only calls startTinyScreen. Playback keeps running.
            ivMusic.setOnClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
            });
            // Same switch as a tap, but it also pauses playback; returning true consumes the
            // press, so no click follows it.
            ivMusic.setOnLongClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
                // 暂停播放
                mControlWrapper.pause();
                return true;
            });
            mTitle = findViewById(R.id.tv_title);
            // Runs 300 ms after construction, once the constructor has returned and attach may
            // have supplied the wrapper. If there is still no wrapper, both buttons are shown as
            // for the normal player.
            postDelayed(() -> {
                try {
                    if (mControlWrapper != null && mControlWrapper.isTinyScreen()) {
                        mIv_small.setVisibility(GONE);
                        mIv_more.setVisibility(GONE);
                    } else {

                        mIv_small.setVisibility(VISIBLE);
                        mIv_more.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the same bar as the Context-only constructor.
     */
    public GeckoWebTitleView(@NonNull Context context, GeckoWebVodControlView.ControlCallback controlCallback) {
        super(context);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_gecko_view, this, true);
            mTitleContainer = findViewById(R.id.title_container);

            // 倍速控制
            TextView tvSpeed = findViewById(R.id.tv_speed);
            tvSpeed.setOnClickListener(v -> {
                LinearLayout speedMenu = findViewById(R.id.ll_speed_menu_wrapper);
                boolean isVisible = speedMenu.getVisibility() != View.GONE;
                showSpeedCtrol(!isVisible);
            });
            mV_left_hide = findViewById(R.id.v_left_hide);
            mV_right_hide = findViewById(R.id.v_right_hide);
            mIv_small = findViewById(R.id.iv_small);
            mIv_small.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    mIv_small.setVisibility(GONE);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else if (mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                }
            });
            ImageView ivDlna = findViewById(R.id.iv_dlna);
            ivDlna.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity == null)
                    return;
                mControlWrapper.pause();
                ShareActionHandler shareActionHandler = new ShareActionHandler();
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                shareActionHandler.lookupAndHandle(appCompatActivity, mUrl, mTitle.getText().toString());
            });
            ImageView tvRoom = findViewById(R.id.tv_room);
            if (UserSession.getUser() == null) {
                tvRoom.setVisibility(GONE);
            }
            tvRoom.setOnClickListener(v -> {
                mControlWrapper.pause();
                Activity activity = PlayerUtils.scanForActivity(getContext());
                final Intent intent =
                        new Intent(activity, ToogetherPlayActivity.class);
                UrlResolver.getInstance().resolve(mUrl, "", new TogetherLaunchCallback(activity, intent));
            });
            mIv_more = findViewById(R.id.iv_more);
            mIv_more.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    ((GeckoWebVideoController.TitleViewCallback) mCallback).controller.mVodMoreView.setVisibility(VISIBLE);
                }
            });

            ImageView ivMusic = findViewById(R.id.iv_music);
            ivMusic.setOnClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
            });
            ivMusic.setOnLongClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
                // 暂停播放
                mControlWrapper.pause();
                return true;
            });
            mTitle = findViewById(R.id.tv_title);
            postDelayed(() -> {
                try {
                    if (mControlWrapper != null && mControlWrapper.isTinyScreen()) {
                        mIv_small.setVisibility(GONE);
                        mIv_more.setVisibility(GONE);
                    } else {

                        mIv_small.setVisibility(VISIBLE);
                        mIv_more.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * Constructor used when the view is inflated from XML; it passes the attributes to FrameLayout
     * and then runs the same setup.
     */
    public GeckoWebTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_gecko_view, this, true);
            mTitleContainer = findViewById(R.id.title_container);

            // 倍速控制
            TextView tvSpeed = findViewById(R.id.tv_speed);
            tvSpeed.setOnClickListener(v -> {
                LinearLayout speedMenu = findViewById(R.id.ll_speed_menu_wrapper);
                boolean isVisible = speedMenu.getVisibility() != View.GONE;
                showSpeedCtrol(!isVisible);
            });
            mV_left_hide = findViewById(R.id.v_left_hide);
            mV_right_hide = findViewById(R.id.v_right_hide);
            mIv_small = findViewById(R.id.iv_small);
            mIv_small.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    mIv_small.setVisibility(GONE);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else if (mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                }
            });
            ImageView ivDlna = findViewById(R.id.iv_dlna);
            ivDlna.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity == null)
                    return;
                mControlWrapper.pause();
                ShareActionHandler shareActionHandler = new ShareActionHandler();
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                shareActionHandler.lookupAndHandle(appCompatActivity, mUrl, mTitle.getText().toString());
            });
            ImageView tvRoom = findViewById(R.id.tv_room);
            if (UserSession.getUser() == null) {
                tvRoom.setVisibility(GONE);
            }
            tvRoom.setOnClickListener(v -> {
                mControlWrapper.pause();
                Activity activity = PlayerUtils.scanForActivity(getContext());
                final Intent intent =
                        new Intent(activity, ToogetherPlayActivity.class);
                UrlResolver.getInstance().resolve(mUrl, "", new TogetherLaunchCallback(activity, intent));
            });
            mIv_more = findViewById(R.id.iv_more);
            mIv_more.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    ((GeckoWebVideoController.TitleViewCallback) mCallback).controller.mVodMoreView.setVisibility(VISIBLE);
                }
            });

            ImageView ivMusic = findViewById(R.id.iv_music);
            ivMusic.setOnClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
            });
            ivMusic.setOnLongClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
                // 暂停播放
                mControlWrapper.pause();
                return true;
            });
            mTitle = findViewById(R.id.tv_title);
            postDelayed(() -> {
                try {
                    if (mControlWrapper != null && mControlWrapper.isTinyScreen()) {
                        mIv_small.setVisibility(GONE);
                        mIv_more.setVisibility(GONE);
                    } else {

                        mIv_small.setVisibility(VISIBLE);
                        mIv_more.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * Same setup as the XML constructor, with a default style attribute passed to FrameLayout as
     * well.
     */
    public GeckoWebTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_title_gecko_view, this, true);
            mTitleContainer = findViewById(R.id.title_container);

            // 倍速控制
            TextView tvSpeed = findViewById(R.id.tv_speed);
            tvSpeed.setOnClickListener(v -> {
                LinearLayout speedMenu = findViewById(R.id.ll_speed_menu_wrapper);
                boolean isVisible = speedMenu.getVisibility() != View.GONE;
                showSpeedCtrol(!isVisible);
            });
            mV_left_hide = findViewById(R.id.v_left_hide);
            mV_right_hide = findViewById(R.id.v_right_hide);
            mIv_small = findViewById(R.id.iv_small);
            mIv_small.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    mIv_small.setVisibility(GONE);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else if (mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                }
            });
            ImageView ivDlna = findViewById(R.id.iv_dlna);
            ivDlna.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity == null)
                    return;
                mControlWrapper.pause();
                ShareActionHandler shareActionHandler = new ShareActionHandler();
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                shareActionHandler.lookupAndHandle(appCompatActivity, mUrl, mTitle.getText().toString());
            });
            ImageView tvRoom = findViewById(R.id.tv_room);
            if (UserSession.getUser() == null) {
                tvRoom.setVisibility(GONE);
            }
            tvRoom.setOnClickListener(v -> {
                mControlWrapper.pause();
                Activity activity = PlayerUtils.scanForActivity(getContext());
                final Intent intent =
                        new Intent(activity, ToogetherPlayActivity.class);
                UrlResolver.getInstance().resolve(mUrl, "", new TogetherLaunchCallback(activity, intent));
            });
            mIv_more = findViewById(R.id.iv_more);
            mIv_more.setOnClickListener(v -> {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    ((GeckoWebVideoController.TitleViewCallback) mCallback).controller.mVodMoreView.setVisibility(VISIBLE);
                }
            });
            ImageView ivMusic = findViewById(R.id.iv_music);
            ivMusic.setOnClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
            });
            ivMusic.setOnLongClickListener(v -> {

                Activity activity = PlayerUtils.scanForActivity(getContext());
                MmkvPrefs.putBoolean("goMusic", true);
                if (activity != null && !mControlWrapper.isTinyScreen()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else {
                    mControlWrapper.startTinyScreen();
                }
                // 隐藏控制条
                mControlWrapper.hide();
                // 暂停播放
                mControlWrapper.pause();
                return true;
            });
            mTitle = findViewById(R.id.tv_title);
            postDelayed(() -> {
                try {
                    if (mControlWrapper != null && mControlWrapper.isTinyScreen()) {
                        mIv_small.setVisibility(GONE);
                        mIv_more.setVisibility(GONE);
                    } else {

                        mIv_small.setVisibility(VISIBLE);
                        mIv_more.setVisibility(VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 300);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the wrapper and labels the speed button from the saved speed. For example, a saved
     * 1.5f shows "x1.5"; at exactly 1.0f the layout's own text stays.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        // The parameter is marked NonNull, but the check still keeps a null from reaching the
        // label code.
        if (controlWrapper != null) {
            try {
                TextView tvSpeed = findViewById(R.id.tv_speed);
                float savedSpeed = GsonProvider.getInstance().playSpeed;
                if (savedSpeed != 1.0f) {
                    tvSpeed.setText("x" + savedSpeed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The controller adds the returned view to its layout, so the bar is this FrameLayout itself.
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * true makes both side views GONE and false makes them VISIBLE; the catch covers the fields
     * staying null after a failed setup.
     */
    public void hideLeftRightView(boolean hide) {
        try {
            if (!hide) {
                mV_left_hide.setVisibility(VISIBLE);
                mV_right_hide.setVisibility(VISIBLE);
            } else {
                mV_left_hide.setVisibility(GONE);
                mV_right_hide.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches let the bar wrap its content, as in the other title views: SuperPlayerView hides
     * the top views on leaving full screen but shows only the side views again for a wide video, so
     * a zero height would leave the bar (and its back button) gone in landscape full screen.
     */
    public void hideTopRightView(boolean hide) {
        try {
            if (!hide) {
                // The cast only works while the container's parent lays it out as a FrameLayout;
                // otherwise the ClassCastException is caught and printed.
                FrameLayout.LayoutParams layoutParams = (LayoutParams) mTitleContainer.getLayoutParams();
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                mTitleContainer.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (LayoutParams) mTitleContainer.getLayoutParams();
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                mTitleContainer.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the GONE-to-VISIBLE and VISIBLE-to-GONE transitions act, so a bar left INVISIBLE stays
     * as it is; the animation argument is not applied.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        try {
            if (isVisible) {
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                    try {
                        // On showing, the tiny-window check runs again so the small and more
                        // buttons match the player's mode at that moment.
                        if (mIv_small != null) {
                            if (mControlWrapper != null && mControlWrapper.isTinyScreen()) {
                                mIv_small.setVisibility(GONE);
                                mIv_more.setVisibility(GONE);
                            } else {

                                mIv_small.setVisibility(VISIBLE);
                                mIv_more.setVisibility(VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Play state (playing, paused, buffering) does not affect the bar.
     */
    @Override
    public void onPlayStateChanged(int playState) {
    }

    /**
     * In full screen the bar appears only while the controller is showing and unlocked. Setting
     * the title selected lets a marquee-ellipsized TextView scroll; leaving full screen stops it.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        try {
            switch (playerState) {
                case VideoView.PLAYER_FULL_SCREEN:
                    if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                        setVisibility(VISIBLE);
                    }
                    mTitle.setSelected(true);
                    break;
                default:
                    mTitle.setSelected(false);
                    break;
            }
            // Uses the requested orientation, not the measured one. Portrait clears the padding;
            // landscape pads the left by the cutout height (for example 80 px on the left) and
            // reverse landscape pads the right. Any other requested value leaves the padding
            // unchanged.
            Activity activity = PlayerUtils.scanForActivity(getContext());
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
        } catch (Exception e) {
        }
    }

    /**
     * The bar shows no progress, so position updates are ignored.
     */
    @Override
    public void setProgress(int duration, int position) {
    }

    /**
     * Unlocking shows the bar whether or not the controller is showing, and either call also
     * re-syncs the speed label through the setVisibility override.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }


    /**
     * Opening calls initPlayer first, which builds the items only if the list is empty, so later
     * openings reuse the same views and highlight.
     */
    private void showSpeedCtrol(boolean isShow) {
        try {
            LinearLayout ll = findViewById(R.id.ll_speed_menu_wrapper);
            if (isShow) {
                initPlayer();
                ll.setVisibility(VISIBLE);
            } else {
                ll.setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 更新倍速菜单项样式
     */
    private void updateSpeedItemStyle(TextView item, boolean selected) {
        if (selected) {
            item.setTextColor(Color.parseColor("#3354F4"));
            item.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
        } else {
            item.setTextColor(Color.parseColor("#B3FFFFFF"));
            item.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Every visibility change, hides included, rewrites the speed label from the live player
     * speed. tvSpeed is null if the view has not been inflated yet, and the wrapper is null before
     * attach. For example, after picking "1.25x" in the menu the label reads "1.25x" until the
     * next change rewrites it as "x1.25".
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // 同步倍速按钮文字
        TextView tvSpeed = findViewById(R.id.tv_speed);
        if (tvSpeed != null && mControlWrapper != null) {
            tvSpeed.setText("x" + mControlWrapper.getSpeed());
        }
    }

    /**
     * Builds the fifteen speed items once, because the child-count guard skips the build after the
     * first. The highlight is decided here from the speed at first opening; after that, only taps
     * in this menu move it.
     */
    public void initPlayer() {
        LinearLayout llSpeedContainer = findViewById(R.id.ll_speed_container);
        if (llSpeedContainer.getChildCount() == 0) {
            String[] speedEntries = new String[]{
                    "0.5x", "0.75x", "1.0x", "1.25x", "1.5x",
                    "1.75x", "2.0x", "2.5x", "3.0x", "4.0x",
                    "5.0x", "6.0x", "7.0x", "8.0x", "16.0x"};
            for (int i = 0; i < speedEntries.length - 0; i++) {
                String speed = speedEntries[i];
                TextView textView = new TextView(getContext());
                textView.setText(speed);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, ScreenUtils.dpToPx(6.0f), 0, ScreenUtils.dpToPx(6.0f));
                textView.setTextSize(12);
                textView.setTypeface(null, Typeface.BOLD);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Strips the x and parses it, so "0.75x" gives 0.75f.
                float speedValue = Float.parseFloat(speed.replace("x", ""));
                // Float compare with a tolerance. The item matching the current speed is the one
                // highlighted on first build.
                float currentSpeed = mControlWrapper != null ? mControlWrapper.getSpeed() : GsonProvider.getInstance().playSpeed;
                // With a live speed of 1.25f, only "1.25x" is within 0.01 and gets the highlight.
                // A speed between entries, such as 1.1f, matches none, so no item is highlighted.
                // Without a wrapper, the saved GsonProvider speed is used.
                boolean isSpeed = (Math.abs(currentSpeed - speedValue) < 0.01f);
                updateSpeedItemStyle(textView, isSpeed);
                // Applies the speed to the player and saves it to GsonProvider.playSpeed so attach
                // can restore the label. It then closes the menu, shows the entry text and
                // restyles every child by comparing identity with the tapped view.
                textView.setOnClickListener(item -> {
                    float speedValueOnClick = Float.parseFloat(speed.replace("x", ""));
                    mControlWrapper.setSpeed(speedValueOnClick);
                    GsonProvider.getInstance().playSpeed = speedValueOnClick;
                    // 隐藏列表
                    showSpeedCtrol(false);
                    // 更新按钮文字
                    TextView tvSpeed = findViewById(R.id.tv_speed);
                    tvSpeed.setText(speed);
                    // 更新选中状态
                    for (int j = 0; j < llSpeedContainer.getChildCount(); j++) {
                        View child = llSpeedContainer.getChildAt(j);
                        if (child instanceof TextView) {
                            updateSpeedItemStyle((TextView) child, child == item);
                        }
                    }
                });

                // Items stack vertically at full width with wrap-content height, so the
                // container's height grows with the number of entries.
                llSpeedContainer.addView(textView, lp);
            }
            // Wired only during the first build, inside the guard; the null check allows a layout
            // without a collapse button.
            TextView speedCollapseBtn = findViewById(R.id.tv_speed_collapse);
            if (speedCollapseBtn != null) {
                speedCollapseBtn.setOnClickListener(item -> {
                    showSpeedCtrol(false);
                });
            }
        }
    }

    /**
     * Must be called before the share or room buttons are tapped, since both read the stored
     * address when tapped.
     */
    public void setUrl(String targetUrl) {
        mUrl = targetUrl;
    }

    /**
     * The same text is read again when sharing; mTitle is null if setup failed before it was
     * looked up.
     */
    public void setTitle(String text) {
        mTitle.setText(text);
    }

    /**
     * Only records the attached state in mIsRegister.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsRegister) {
            mIsRegister = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (mIsRegister) {
                mIsRegister = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the more button to work, the value must be a GeckoWebVideoController.TitleViewCallback;
     * any other implementation fails its cast.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Declares no methods; the more button depends on the concrete TitleViewCallback and its
     * controller field.
     */
    public interface Callback {

    }
}
