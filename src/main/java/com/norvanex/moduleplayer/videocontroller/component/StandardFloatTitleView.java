/*
 * Builds the title bar of the floating player, with a speed picker and buttons for close, casting,
 * together-play and music mode. attach stores the ControlWrapper that the playback actions call,
 * and setUrl and setTitle supply the address and name that casting and together-play pass on. The
 * speed list is built the first time the menu opens. A pick updates both the wrapper speed and the
 * shared GsonProvider playbackSpeed. Close actions reach the controller's float listener through
 * the callback from setCallback. Player callbacks hide the bar on lock, close the speed menu on
 * some play states and pad the bar around a display cutout.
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

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulecomom.ShareActionHandler;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;
import com.norvanex.moduleplayer.sysplayer.FloatModeListener;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;
import com.norvanex.moduleplayer.videocontroller.VideoControllerFloatCallback;

import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import resolver.UrlResolver;
import unnamed.UserSession;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class StandardFloatTitleView extends FrameLayout
        implements IControlComponent, View.OnClickListener {

    /**
     * Marker type with no methods; the close handlers cast it to VideoControllerFloatCallback to
     * reach its videoController.
     */
    public interface FloatCallback {}

    private ControlWrapper mControlWrapper;
    private FloatCallback mCallback;
    private TextView mSpeedText;
    private LinearLayout mSpeedMenuWrapper;
    private LinearLayout mSpeedContainer;
    private ImageView mCloseButton;
    private ImageView mDlnaButton;
    private ImageView mTogetherButton;
    private ImageView mMusicButton;
    /**
     * Media address from setUrl; together-play goes on only when it starts with "http", and
     * casting passes it along with mTitle.
     */
    private String mUrl;
    private String mTitle;

    public StandardFloatTitleView(Context context) {
        this(context, null);
    }

    public StandardFloatTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardFloatTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Switches to the tiny-screen window and pauses when asked. The "goMusic" preference is
     * written before the null check, so it is set even when no wrapper is attached and false is
     * returned. Otherwise it returns true, which lets the long-click listener consume the event.
     */
    private boolean goMusicMode(boolean pause) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        MmkvPrefs.putBoolean("goMusic", true);
        if (mControlWrapper == null) {
            return false;
        }
        // From the normal or fullscreen view the activity is forced to portrait and fullscreen is
        // left before tiny screen starts; if the activity is missing or the view is already tiny,
        // only startTinyScreen is called.
        if (activity != null && !mControlWrapper.isTinyScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mControlWrapper.stopFullScreen();
            mControlWrapper.startTinyScreen();
        } else {
            mControlWrapper.startTinyScreen();
        }
        // Controls are hidden once the window has switched.
        mControlWrapper.hide();
        if (pause) {
            mControlWrapper.pause();
        }
        return true;
    }

    /**
     * Builds the speed list only once; later opens just recolour the existing items.
     */
    private void initSpeedItems() {
        if (mSpeedContainer.getChildCount() != 0) {
            refreshSpeedItemSelection();
            return;
        }
        String[] speeds = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x", "2.5x", "3.0x", "4.0x"};
        for (String speedText : speeds) {
            // The rate comes from the label, e.g. "1.25x" becomes 1.25f, and the click handler
            // below captures it.
            float speed = Float.parseFloat(speedText.replace("x", ""));
            TextView item = new TextView(getContext());
            item.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, ScreenUtils.dpToPx(6), 0, ScreenUtils.dpToPx(6));
            item.setTextSize(11f);
            item.setTypeface(null, Typeface.BOLD);
            item.setText(speedText);
            item.setOnClickListener(v -> {
                if (mControlWrapper != null) {
                    mControlWrapper.setSpeed(speed);
                }
                // The choice is also stored on the shared GsonProvider instance, which
                // updateSpeedText reads when no wrapper is attached.
                GsonProvider.getInstance().playbackSpeed = speed;
                updateSpeedText();
                refreshSpeedItemSelection();
                showSpeedMenu(false);
            });
            mSpeedContainer.addView(item);
        }
        refreshSpeedItemSelection();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_standard_float_title_view, this, true);
        mSpeedText = findViewById(R.id.tv_speed);
        mSpeedMenuWrapper = findViewById(R.id.ll_speed_menu_wrapper);
        mSpeedContainer = findViewById(R.id.ll_speed_container);
        mCloseButton = findViewById(R.id.iv_close);
        mDlnaButton = findViewById(R.id.iv_dlna);
        mTogetherButton = findViewById(R.id.tv_room);
        mMusicButton = findViewById(R.id.iv_music);

        mSpeedText.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mDlnaButton.setOnClickListener(this);
        mTogetherButton.setOnClickListener(this);
        mMusicButton.setOnClickListener(this);
        // A long press on close calls onCloseFloat(true), while a tap calls onCloseFloat(false).
        // The long click is consumed whenever a callback is set, even if the controller has no
        // float listener.
        mCloseButton.setOnLongClickListener(v -> {
            if (mCallback != null) {
                StandardVideoController controller = ((VideoControllerFloatCallback) mCallback).videoController;
                if (controller.mFloatCallBack != null) {
                    ((FloatModeListener) controller.mFloatCallBack).onCloseFloat(true);
                }
                return true;
            }
            return false;
        });
        // A long press on the music button also pauses playback; the event is consumed only if
        // goMusicMode found a wrapper.
        mMusicButton.setOnLongClickListener(v -> goMusicMode(true));
    }

    /**
     * Hit test in screen coordinates with inclusive edges; a null or non-VISIBLE target never
     * matches. For a view at (100, 200) sized 50x40, the point (150, 240) counts as inside.
     */
    private boolean isTouchInside(float x, float y, View target) {
        if (target == null || target.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return x >= location[0]
                && x <= location[0] + target.getWidth()
                && y >= location[1]
                && y <= location[1] + target.getHeight();
    }

    /**
     * Pauses playback and hands the current URL and title to ShareActionHandler; does nothing
     * unless both an activity and a wrapper exist.
     */
    private void openDlnaPanel() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || mControlWrapper == null) {
            return;
        }
        mControlWrapper.pause();
        new ShareActionHandler().lookupAndHandle((AppCompatActivity) activity, mUrl, mTitle);
    }

    /**
     * Playback pauses before the URL check, so a local or missing URL leaves the video paused
     * while the tip dialog shows.
     */
    private void openTogetherPlay() {
        if (mControlWrapper == null) {
            return;
        }
        mControlWrapper.pause();
        if (mUrl == null || !mUrl.startsWith("http")) {
            MessageDialog.show((AppCompatActivity) getContext(),
                    getContext().getString(R.string.tip),
                    getContext().getString(R.string.local_video_nocan));
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ToogetherPlayActivity.class);
        // The resolved address arrives through TogetherUrlCallback, which adds it to this intent
        // and starts ToogetherPlayActivity on the UI thread.
        UrlResolver.getInstance().resolve(mUrl, "", new TogetherUrlCallback(activity, intent));
    }

    /**
     * Highlights the item whose label matches the wrapper speed, or 1.0 when no wrapper is
     * attached. A 0.01 tolerance absorbs float error, so a current speed of 1.2501 still selects
     * "1.25x".
     */
    private void refreshSpeedItemSelection() {
        float currentSpeed = mControlWrapper != null ? mControlWrapper.getSpeed() : 1.0f;
        for (int i = 0; i < mSpeedContainer.getChildCount(); i++) {
            View child = mSpeedContainer.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView item = (TextView) child;
            float speed = Float.parseFloat(item.getText().toString().replace("x", ""));
            boolean selected = Math.abs(speed - currentSpeed) < 0.01f;
            item.setTextColor(Color.parseColor(selected ? "#3354F4" : "#B3FFFFFF"));
            item.setBackgroundColor(Color.parseColor(selected ? "#1AFFFFFF" : "#00000000"));
        }
    }

    private void showSpeedMenu(boolean show) {
        if (show) {
            initSpeedItems();
            mSpeedMenuWrapper.setVisibility(View.VISIBLE);
        } else {
            mSpeedMenuWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the wrapper speed when attached and the stored playbackSpeed otherwise, prefixed with
     * "x", so 1.5 shows as "x1.5".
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
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        updateSpeedText();
        // The together button shows only while UserSession reports a current user.
        mTogetherButton.setVisibility(UserSession.getCurrentUser() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * x and y must be screen coordinates, because isTouchInside compares them against
     * getLocationOnScreen. The speed menu counts only while it is visible.
     */
    public boolean isTouchInInteractiveArea(float x, float y) {
        return isTouchInside(x, y, findViewById(R.id.title_container))
                || isTouchInside(x, y, mSpeedMenuWrapper);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_speed) {
            // Opens the menu when it is GONE and closes it otherwise.
            showSpeedMenu(mSpeedMenuWrapper.getVisibility() == View.GONE);
        } else if (id == R.id.iv_close) {
            if (mCallback != null) {
                StandardVideoController controller = ((VideoControllerFloatCallback) mCallback).videoController;
                if (controller.mFloatCallBack != null) {
                    ((FloatModeListener) controller.mFloatCallBack).onCloseFloat(false);
                }
            }
        } else if (id == R.id.iv_dlna) {
            openDlnaPanel();
        } else if (id == R.id.iv_music) {
            // A tap enters music mode without pausing, unlike the long press.
            goMusicMode(false);
        } else if (id == R.id.tv_room) {
            openTogetherPlay();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the whole bar and also closes the speed menu, so after unlocking the bar
        // comes back with the menu shut.
        if (isLocked) {
            setVisibility(GONE);
            showSpeedMenu(false);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Play states -1, 0 and 5 close the speed menu; other states leave it as it is.
        if (playState == -1
                || playState == 0
                || playState == 5) {
            showSpeedMenu(false);
        }
    }

    /**
     * Acts only when a wrapper is attached and the device reports a cutout. Base padding is
     * 16/26/16/12 dp. The cutout height is added on the left in landscape and on the right in
     * reverse landscape, so a 90 px cutout in landscape makes the left dpToPx(16) + 90. Any
     * exception is swallowed and the padding stays unchanged.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        try {
            if (mControlWrapper == null) {
                return;
            }
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity == null || !mControlWrapper.hasCutout()) {
                return;
            }
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            int left = ScreenUtils.dpToPx(16);
            int top = ScreenUtils.dpToPx(26);
            int right = ScreenUtils.dpToPx(16);
            int bottom = ScreenUtils.dpToPx(12);
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                left += cutoutHeight;
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                right += cutoutHeight;
            }
            View titleContainer = findViewById(R.id.title_container);
            titleContainer.setPadding(left, top, right, bottom);
        } catch (Exception ignored) {
        }
    }

    /**
     * Visibility and animation change only when the state really differs, so repeated calls do not
     * restart the animation. Hiding always closes the speed menu first.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            showSpeedMenu(false);
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    public void setCallback(FloatCallback callback) {
        mCallback = callback;
    }

    /**
     * Each progress update refreshes the speed label, which keeps it in step with speed changes
     * made elsewhere; duration and position are not used.
     */
    @Override
    public void setProgress(int duration, int position) {
        updateSpeedText();
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
