/*
 * Top control bar for the player: it shows the title and a playback-speed label that opens a list
 * of speeds, and it holds buttons for back, tiny-window toggle, a together-play launch, a handoff
 * to ShareActionHandler, music mode and a "more" panel. Nothing reaches the player until attach
 * stores the ControlWrapper, and most handlers check that wrapper and do nothing without it. The
 * player then calls onVisibilityChanged, onPlayStateChanged, onPlayerStateChanged, setProgress and
 * onLockStateChanged. These keep the bar's visibility, the speed menu, the buttons that depend on
 * tiny mode and the cutout padding in step with the player. A chosen speed goes both to the player
 * and to GsonProvider's shared playbackSpeed, and the label prefers the player's value.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulecomom.ShareActionHandler;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;

import resolver.UrlResolver;

import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.UserSession;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class StandardTitleView extends FrameLayout implements IControlComponent{
    private ControlWrapper mControlWrapper;
    private LinearLayout mTitleContainer;
    private TextView mTitle;
    private TextView mSpeedText;
    private LinearLayout mSpeedMenuWrapper;
    private LinearLayout mSpeedContainer;
    private ImageView mSmallButton;
    private ImageView mMoreButton;

    /**
     * Read only by the more button, which casts it to StandardVideoController.MoreCallback to
     * reach the controller's more panel.
     */
    private SearchModeListener mCallback;

    /**
     * Set through setUrl. The together button goes on only when the value starts with http, and
     * the share handler receives it unchanged.
     */
    private String mUrl;

    public StandardTitleView(@NonNull Context context) {
        this(context, null);
    }

    public StandardTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Sets the goMusic preference, moves playback into the tiny window, hides the controls and
     * pauses only when asked. It returns false only when no wrapper is attached, so the long-click
     * listener can leave the event unconsumed. In every other case it returns true. Outside tiny
     * mode, and with an activity found, it first forces portrait and leaves full screen so the
     * tiny window starts from the normal layout.
     */
    private boolean enterMusicMode(boolean pauseVideo) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mControlWrapper == null) {
            return false;
        }
        MmkvPrefs.putBoolean("goMusic", true);
        if (activity != null && !mControlWrapper.isTinyScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
            mControlWrapper.startTinyScreen();
        } else {
            mControlWrapper.startTinyScreen();
        }
        mControlWrapper.hide();
        if (pauseVideo) {
            mControlWrapper.pause();
        }
        return true;
    }

    /**
     * Builds the speed items only once. On later opens the container already has children, so only
     * the highlight is refreshed. Each item's speed is parsed from its label, so "1.25x" becomes
     * 1.25f, and that value is captured by the item's click listener.
     */
    private void initSpeedItems() {
        if (mSpeedContainer.getChildCount() != 0) {
            refreshSpeedItemSelection();
            return;
        }
        String[] speeds = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x", "2.5x", "3.0x", "4.0x", "5.0x", "6.0x", "7.0x", "8.0x", "16.0x"};
        for (String speedText : speeds) {
            float currSpeed = Float.parseFloat(speedText.replace("x", ""));
            TextView item = new TextView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setLayoutParams(lp);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6));
            item.setTextSize(12);
            item.setTypeface(null, Typeface.BOLD);
            item.setText(speedText);
            // Applies the speed to the player if one is attached and stores it as the shared
            // default. It then redraws the label and highlight and closes the menu.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mControlWrapper != null) {
                        mControlWrapper.setSpeed(currSpeed);
                    }
                    GsonProvider.getInstance().playbackSpeed = currSpeed;
                    updateSpeedText();
                    refreshSpeedItemSelection();
                    showSpeedControl(false);
                }
            });
            mSpeedContainer.addView(item);
        }
        refreshSpeedItemSelection();
    }

    /**
     * Called from the constructor, before attach. Listeners therefore read mControlWrapper when
     * tapped instead of capturing it here.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_standard_title_view, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        mTitle = findViewById(R.id.tv_title);
        mSpeedText = findViewById(R.id.tv_speed);
        mSpeedMenuWrapper = findViewById(R.id.ll_speed_menu_wrapper);
        mSpeedContainer = findViewById(R.id.ll_speed_container);
        mSmallButton = findViewById(R.id.iv_small);
        mMoreButton = findViewById(R.id.iv_more);
        ImageView mBackButton = findViewById(R.id.back);
        ImageView mHezuoButton = findViewById(R.id.tv_room);
        ImageView mDlanButton = findViewById(R.id.iv_dlna);
        ImageView mMusicButton = findViewById(R.id.iv_music);
        TextView speedCollapse = findViewById(R.id.tv_speed_collapse);

        // Steps back one level: full screen returns to portrait and the normal view, tiny mode
        // returns to normal, and the normal view finishes the activity. It does nothing unless
        // both an activity and a wrapper exist.
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper != null) {
                    if (mControlWrapper.isFullScreen()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mControlWrapper.stopFullScreen();
                    } else if (mControlWrapper.isTinyScreen()) {
                        mControlWrapper.stopTinyScreen();
                    } else {
                        activity.finish();
                    }
                }
            }
        });

        // Toggles tiny mode. When not tiny, it leaves full screen and starts the tiny window; when
        // already tiny, it stops it. Only the first branch needs an activity.
        mSmallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper !=null && !mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopFullScreen();
                    mControlWrapper.startTinyScreen();
                } else if (mControlWrapper !=null && mControlWrapper.isTinyScreen()) {
                    mControlWrapper.stopTinyScreen();
                }
            }
        });

        mSpeedText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu when it is GONE and closes it in any other state.
                showSpeedControl(mSpeedMenuWrapper.getVisibility() == GONE);
            }
        });

        // Shown only when a current user exists, decided once at construction.
        mHezuoButton.setVisibility(UserSession.getCurrentUser() == null ? GONE : VISIBLE);
        mHezuoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first, then answers a null or non-http URL with a dialog and stops there.
                // The dialog casts getContext() itself to AppCompatActivity, while the intent uses
                // the activity found by scanForActivity.
                if (mControlWrapper != null) {
                    mControlWrapper.pause();
                    if (mUrl == null || !mUrl.startsWith("http")) {
                        MessageDialog.show((AppCompatActivity) getContext(), getContext().getString(R.string.tip), getContext().getString(R.string.local_video_nocan));
                        return;
                    }
                    Activity activity = PlayerUtils.scanForActivity(getContext());
                    if (activity == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, ToogetherPlayActivity.class);
                    // The resolver works on mUrl, and TogetherUrlCallback receives the activity
                    // and the prepared intent to finish the launch.
                    UrlResolver.getInstance().resolve(mUrl, "", new TogetherUrlCallback(activity, intent));
                }
            }
        });

        mDlanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper !=null) {
                    mControlWrapper.pause();

                    // Pauses, then passes the activity as an AppCompatActivity together with the
                    // current URL and the displayed title text.
                    new ShareActionHandler().lookupAndHandle((AppCompatActivity) activity, mUrl, mTitle.getText().toString());
                }
            }
        });

        // A tap enters music mode and keeps playing; the long press below also pauses.
        mMusicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMusicMode(false);
            }
        });

        // Returns enterMusicMode's result, so the long press is consumed only when a wrapper is
        // attached.
        mMusicButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return enterMusicMode(true);
            }
        });

        mMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, the tap does nothing.
                if (mCallback != null) {
                    ((StandardVideoController.MoreCallback) mCallback).controller.mVodMoreView.setVisibility(VISIBLE);
                }
            }
        });

        // The layout may lack this label, hence the null check; tapping it closes the speed menu.
        if (speedCollapse != null) {
            speedCollapse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSpeedControl(false);
                }
            });
        }

    }

    /**
     * Hides the small and more buttons in tiny mode and shows them otherwise. Visibility, lock and
     * player-state changes call this so the buttons follow the current mode.
     */
    private void refreshActionVisibility() {
        if (mControlWrapper == null) {
            return;
        }
        boolean tinyScreen = mControlWrapper.isTinyScreen();
        mSmallButton.setVisibility(tinyScreen ? GONE : VISIBLE);
        mMoreButton.setVisibility(tinyScreen ? GONE : VISIBLE);
    }

    /**
     * Highlights each item whose parsed label lies within 0.01 of the current speed, falling back
     * to 1.0 before attach. For example, a player speed of 1.2500001 still selects "1.25x".
     * Children that are not TextViews are skipped.
     */
    private void refreshSpeedItemSelection() {
        float currentSpeed = mControlWrapper != null ? mControlWrapper.getSpeed() : 1f;
        for (int i = 0; i < mSpeedContainer.getChildCount(); i++) {
            View child = mSpeedContainer.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView item = (TextView) child;
            float itemSpeed = Float.parseFloat(item.getText().toString().replace("x", ""));
            // 使用绝对误差判断，允许0.01以内的误差
            boolean selected = Math.abs(itemSpeed - currentSpeed) < 0.01f;
            item.setTextColor(Color.parseColor(selected ? "#3354F4" : "#B3FFFFFF"));
            item.setBackgroundColor(Color.parseColor(selected ? "#1AFFFFFF" : "#00000000"));
        }
    }

    /**
     * Opening rebuilds or refreshes the items before showing them, so the highlight matches the
     * current speed each time.
     */
    private void showSpeedControl(boolean show) {
        if (show) {
            initSpeedItems();
            mSpeedMenuWrapper.setVisibility(VISIBLE);
        } else {
            mSpeedMenuWrapper.setVisibility(GONE);
        }
    }

    /**
     * Uses the shared stored speed only while no wrapper is attached. The label puts x first, so
     * 1.5f shows as x1.5.
     */
    private void updateSpeedText() {
        if (mSpeedText == null) {
            return;
        }
        float speed = GsonProvider.getInstance().playbackSpeed;
        if (mControlWrapper != null) {
            speed = mControlWrapper.getSpeed();
        }
        mSpeedText.setText("x" + speed);
    }


    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        // Refreshes the label at once so it shows the attached player's speed.
        mControlWrapper = controlWrapper;
        updateSpeedText();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * Showing acts only when the bar is GONE and then re-syncs the tiny-mode buttons. Hiding
     * always closes the speed menu before hiding the bar.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        try {
            if (isVisible) {
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                    refreshActionVisibility();
                }
            } else {
                showSpeedControl(false);
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
        }catch (Exception e){

        }

    }

    /**
     * Closes the speed menu when playback goes idle, fails or completes; other states leave it as
     * it is.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                showSpeedControl(false);
                break;
        }
    }

    /**
     * In full screen the bar is shown only if controls are showing and not locked, and the title
     * is marked selected. Every other state clears that flag.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        if (mControlWrapper == null) {
            return;
        }
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            if (mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                setVisibility(VISIBLE);
            }
            mTitle.setSelected(true);
        } else {
            mTitle.setSelected(false);
        }
        refreshActionVisibility();
        // With a cutout, the 12dp padding on the side facing it grows by the cutout height. For
        // example, if 12dp is 36px and the cutout is 80px, landscape gets 116px on the left and
        // reverse landscape gets it on the right. Other orientations keep 12dp on all sides.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            int dp12 = ScreenUtils.dpToPx(12);
            int paddingLeft = dp12;
            int paddingTop = dp12;
            int paddingRight = dp12;
            int paddingBottom = dp12;
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                paddingLeft += cutoutHeight;
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                paddingRight += cutoutHeight;
            }
            mTitleContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        } else {
            //非全面屏下按照原来的逻辑走
            int dp12 = ScreenUtils.dpToPx(12);
            mTitleContainer.setPadding(dp12, dp12, dp12, dp12);
        }
    }

    /**
     * Serves as a periodic hook to refresh the speed label, so the label follows speed changes
     * made elsewhere; duration and position are not used.
     */
    @Override
    public void setProgress(int duration, int position) {
        updateSpeedText();
    }

    /**
     * Locking hides the bar and its speed menu; unlocking shows the bar and re-syncs the tiny-mode
     * buttons.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
            showSpeedControl(false);
        } else {
            setVisibility(VISIBLE);
            refreshActionVisibility();
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Stored for the more button, which casts it when tapped.
     */
    public void setCallback(SearchModeListener callback) {
        mCallback = callback;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Declares no methods. The more button expects the instance to be a
     * StandardVideoController.MoreCallback.
     */
    public interface SearchModeListener {
    }

    /**
     * Shows or hides the left and right side views. The layout may lack either one, so each is
     * null-checked.
     */
    public void hideLeftRightView(boolean hiede) {
        View leftside = findViewById(R.id.v_left_hide);
        View rightside = findViewById(R.id.v_right_hide);
        if (leftside != null) {
            leftside.setVisibility(hiede ? GONE : VISIBLE);
        }
        if (rightside != null) {
            rightside.setVisibility(hiede ? GONE : VISIBLE);
        }
    }

    /**
     * Sets the title container's height to wrap its content and reapplies the params so the new
     * height takes effect.
     */
    public void hideTopRightView(boolean showupBtn) {
        ViewGroup.LayoutParams layoutParams = mTitleContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTitleContainer.setLayoutParams(layoutParams);
    }

}
