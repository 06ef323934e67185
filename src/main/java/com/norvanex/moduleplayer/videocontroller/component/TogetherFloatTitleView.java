/*
 * Provides a title bar overlay for a video player's floating view, holding a close button, a
 * playback speed picker and two toggles, danmu and sync, each of which has a switch and a text
 * label. User actions update local state and are passed to the host through a Callback2 set with
 * setCallback. A chosen speed goes to the attached ControlWrapper and to GlobalConfig's zoom
 * value, and the speed label reads it back. Player callbacks (lock, play state, visibility,
 * progress) hide the speed menu or refresh the label, and cutout padding is adjusted when the
 * player state changes.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.norvanex.moduleplayer.R;

import app.web.DensityUtil;
import app.web.GlobalConfig;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class TogetherFloatTitleView extends FrameLayout implements IControlComponent, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Receives user actions from this bar; onCloseRequested gets true for a long press on the
     * close button and false for a tap.
     */
    public interface Callback2 {
        void onCloseRequested(boolean longPress);

        void onDanmuChanged(boolean enabled);

        void onSyncChanged(boolean enabled);
    }

    private ControlWrapper mControlWrapper;
    private ImageView mCloseButton;

    private SwitchCompat mSyncSwitch;
    private SwitchCompat mDanmuSwitch;
    private LinearLayout mSpeedContainer;
    private LinearLayout mSpeedMenuWrapper;
    private TextView mSpeedText;
    private TextView mDanmuText;
    private TextView mSyncText;
    /**
     * Both toggles start enabled; the text-label toggles flip these fields, so they must stay in
     * step with the switches through the setters.
     */
    private boolean mDanmuEnabled = true;
    private boolean mSyncEnabled = true;
    private Callback2 mCallback;

    public TogetherFloatTitleView(Context context) {
        this(context, null);
    }

    public TogetherFloatTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogetherFloatTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Attaching to this view is what lets the findViewById calls below resolve the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_float_together_title_view, this, true);
        mSpeedText = findViewById(R.id.tv_speed);
        mSpeedMenuWrapper = findViewById(R.id.ll_speed_menu_wrapper);
        mSpeedContainer = findViewById(R.id.ll_speed_container);
        mCloseButton = findViewById(R.id.iv_close);
        mDanmuSwitch = findViewById(R.id.switch_danmu);
        mSyncSwitch = findViewById(R.id.switch_sync);
        mDanmuText = findViewById(R.id.tv_toggle_danmu);
        mSyncText = findViewById(R.id.tv_toggle_sync);
        mSpeedText.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        // Returns false when no callback is set, so the long press is left unconsumed instead of
        // being swallowed.
        mCloseButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCallback != null) {
                    mCallback.onCloseRequested(true);
                    return true;
                }
                return false;
            }
        });
        mDanmuText.setOnClickListener(this);
        mSyncText.setOnClickListener(this);
        mDanmuSwitch.setOnCheckedChangeListener(this);
        mSyncSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * The menu items are built only on the first call; later calls only re-highlight the current
     * speed.
     */
    private void initSpeedItems() {
        if (mSpeedContainer.getChildCount() != 0) {
            refreshSpeedItemSelection();
            return;
        }
        final String[] speeds = {"0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x", "2.5x", "3.0x", "4.0x"};
        for (final String speedStr : speeds) {
            // The speed is parsed from the label by stripping "x", e.g. "1.25x" gives 1.25;
            // refreshSpeedItemSelection parses labels the same way, so labels must stay a number
            // plus "x".
            final float speed = Float.parseFloat(speedStr.replace("x", ""));
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DensityUtil.dpToPx(6.0F), 0, DensityUtil.dpToPx(6.0F));
            textView.setTextSize(11.0F);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(speedStr);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mControlWrapper != null) {
                        mControlWrapper.setSpeed(speed);
                    }
                    // The zoom value stored here is the fallback updateSpeedText reads when no
                    // ControlWrapper is attached.
                    GlobalConfig.getInstance().setZoom(speed);
                    updateSpeedText();
                    refreshSpeedItemSelection();
                    // The label and highlight are refreshed before the menu closes, so reopening
                    // shows the new selection.
                    showSpeedMenu(false);
                }
            });
            mSpeedContainer.addView(textView);
        }
        refreshSpeedItemSelection();
    }

    /**
     * x and y must be screen coordinates, since they are compared with getLocationOnScreen; edges
     * count as inside, and a null or non-visible view never matches.
     */
    private boolean isTouchInside(float touchX, float touchY, View v) {
        if (v != null && v.getVisibility() == VISIBLE) {
            int[] outLocation = new int[2];
            v.getLocationOnScreen(outLocation);
            int x = outLocation[0];
            int y = outLocation[1];
            return touchX >= x && touchX <= x + v.getWidth()
                    && touchY >= y && touchY <= y + v.getHeight();
        }
        return false;
    }

    private void refreshSpeedItemSelection() {
        // With no wrapper attached, 1.0 is treated as the current speed, so "1.0x" is highlighted.
        float currentSpeed = mControlWrapper != null ? mControlWrapper.getSpeed() : 1.0F;
        for (int index = 0; index < mSpeedContainer.getChildCount(); index++) {
            View child = mSpeedContainer.getChildAt(index);
            if (child instanceof TextView) {
                TextView itemView = (TextView) child;
                float itemSpeed = Float.parseFloat(itemView.getText().toString().replace("x", ""));
                // The tolerance avoids exact float equality; a current speed of 1.25 matches
                // "1.25x" but not "1.5x" (difference 0.25).
                boolean selected = Math.abs(itemSpeed - currentSpeed) < 0.01F;
                itemView.setTextColor(Color.parseColor(selected ? "#3354F4" : "#B3FFFFFF"));
                itemView.setBackgroundColor(Color.parseColor(selected ? "#1AFFFFFF" : "#00000000"));
            }
        }
    }

    private void showSpeedMenu(boolean show) {
        if (show) {
            initSpeedItems();
            mSpeedMenuWrapper.setVisibility(VISIBLE);
        } else {
            mSpeedMenuWrapper.setVisibility(GONE);
        }
    }

    /**
     * Marks the label selected and dims it to 0.75 alpha when the toggle is off.
     */
    private void syncToggleText(TextView textView, boolean enabled) {
        if (textView == null) {
            return;
        }
        textView.setSelected(enabled);
        textView.setAlpha(enabled ? 1.0F : 0.75F);
    }

    private void updateSpeedText() {
        if (mSpeedText == null) {
            return;
        }
        float speed = GlobalConfig.getInstance().getZoom();
        if (mControlWrapper != null) {
            speed = mControlWrapper.getSpeed();
        }
        // The label puts "x" in front, e.g. speed 1.5 shows "x1.5" and 1.0 shows "x1.0", unlike
        // the menu items, which put it after.
        mSpeedText.setText("x" + speed);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        updateSpeedText();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Lets the host test whether a screen touch falls on the title container or the open speed
     * menu.
     */
    public boolean isTouchInInteractiveArea(float x, float y) {
        return isTouchInside(x, y, findViewById(R.id.title_container)) || isTouchInside(x, y, mSpeedMenuWrapper);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes made while the switch is pressed are handled; setDanmuEnabled and
        // setSyncEnabled call setChecked, which also fires this listener, and this check stops
        // those calls from reporting back to the callback.
        if (buttonView.isPressed()) {
            if (buttonView.getId() == R.id.switch_danmu) {
                setDanmuEnabled(isChecked);
                if (mCallback != null) {
                    mCallback.onDanmuChanged(isChecked);
                }
            } else if (buttonView.getId() == R.id.switch_sync) {
                setSyncEnabled(isChecked);
                if (mCallback != null) {
                    mCallback.onSyncChanged(isChecked);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_speed) {
            // Tapping the speed label toggles the menu: it opens when the menu is currently GONE
            // and closes otherwise.
            boolean shouldShow = mSpeedMenuWrapper.getVisibility() == GONE;
            showSpeedMenu(shouldShow);
        } else if (v.getId() == R.id.iv_close) {
            if (mCallback != null) {
                mCallback.onCloseRequested(false);
            }
        } else if (v.getId() == R.id.tv_toggle_danmu) {
            // The label toggle flips the stored state; the setter also moves the switch, which
            // this method then reports.
            setDanmuEnabled(!mDanmuEnabled);
            if (mCallback != null) {
                mCallback.onDanmuChanged(mDanmuEnabled);
            }
        } else if (v.getId() == R.id.tv_toggle_sync) {
            setSyncEnabled(!mSyncEnabled);
            if (mCallback != null) {
                mCallback.onSyncChanged(mSyncEnabled);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // While locked, the whole bar is hidden and the speed menu is closed, so it is not left
        // open when the bar returns.
        if (isLocked) {
            setVisibility(GONE);
            showSpeedMenu(false);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Play states -1, 0 and 5 close the speed menu; any other state leaves it as it is.
        if (playState == -1
                || playState == 0
                || playState == 5) {
            showSpeedMenu(false);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Any exception here is ignored, and the padding is changed only when an activity is found
        // and the player reports a cutout.
        try {
            if (mControlWrapper != null) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null && mControlWrapper.hasCutout()) {
                    int orientation = activity.getRequestedOrientation();
                    int cutoutHeight = mControlWrapper.getCutoutHeight();
                    int leftPadding = DensityUtil.dpToPx(16.0F);
                    int topPadding = DensityUtil.dpToPx(26.0F);
                    int rightPadding = DensityUtil.dpToPx(16.0F);
                    int bottomPadding = DensityUtil.dpToPx(12.0F);
                    // The cutout height is added to the side the cutout is on; e.g. in landscape
                    // with an 80 px cutout, the left padding becomes 16 dp in pixels plus 80, and
                    // other orientations keep the base padding.
                    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        leftPadding += cutoutHeight;
                    } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        rightPadding += cutoutHeight;
                    }
                    findViewById(R.id.title_container).setPadding(
                            leftPadding,
                            topPadding,
                            rightPadding,
                            bottomPadding
                    );
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The animation starts only when the visibility actually changes, so repeated calls do not
        // replay it.
        if (isVisible) {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        } else {
            // Hiding always closes the speed menu first, even when the bar is already GONE.
            showSpeedMenu(false);
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                if (anim != null) {
                    startAnimation(anim);
                }
            }
        }
    }

    public void setCallback(Callback2 callback) {
        mCallback = callback;
    }

    /**
     * Lets the host push the state; moving the switch here does not reach the callback, because
     * onCheckedChanged needs a pressed switch.
     */
    public void setDanmuEnabled(boolean enabled) {
        mDanmuEnabled = enabled;
        if (mDanmuSwitch != null) {
            mDanmuSwitch.setChecked(enabled);
        }
        syncToggleText(mDanmuText, enabled);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Progress updates serve as a regular hook to refresh the speed label, so speed changes
        // made elsewhere show up.
        updateSpeedText();
    }

    public void setSyncEnabled(boolean enabled) {
        mSyncEnabled = enabled;
        if (mSyncSwitch != null) {
            mSyncSwitch.setChecked(enabled);
        }
        syncToggleText(mSyncText, enabled);
    }
}
