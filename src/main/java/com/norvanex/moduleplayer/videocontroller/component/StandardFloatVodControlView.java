/*
 * Shows the play/pause, next, skip-back, skip-forward, fullscreen and seek-bar controls of the
 * floating player and turns taps and drags into ControlWrapper calls. The controls do nothing
 * until attach supplies a wrapper. setProgress moves the bar and time labels, but a drag sets
 * mIsDragging, which blocks those updates until release. On release the seek is made and progress
 * and fade-out restart. Play-state callbacks keep the play button's selected state in sync, and
 * setHasNext decides whether the next button shows.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.moduleplayer.R;

import unnamed.BrowserUtils;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class StandardFloatVodControlView extends FrameLayout
        implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ControlWrapper mControlWrapper;
    private View mCenterControls;
    private View mBottomContainer;
    private ImageView mPlayButton;
    private ImageView mFullscreenButton;
    private ImageView mNextButton;
    private View mBackwardButton;
    private View mForwardButton;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    /**
     * True from the start to the end of a seek-bar touch; setProgress skips updates meanwhile so
     * the thumb is not pulled back to the playing position.
     */
    private boolean mIsDragging;
    private boolean hasNext;

    public StandardFloatVodControlView(Context context) {
        this(context, null);
    }

    public StandardFloatVodControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardFloatVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reads the skip step in seconds from the "QUICKSPEED" preference, with 15 as the first
     * argument; a stored zero or negative value falls back to 15.
     */
    private int getJumpSeconds() {
        int seconds = MmkvPrefs.getInt(15, "QUICKSPEED");
        return seconds > 0 ? seconds : 15;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_standard_float_vod_control_view, this, true);
        mCenterControls = findViewById(R.id.center_controls);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mNextButton = findViewById(R.id.iv_next);
        mBackwardButton = findViewById(R.id.btn_backward);
        mForwardButton = findViewById(R.id.btn_forward);
        mCurrTime = findViewById(R.id.curr_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekBar = findViewById(R.id.seekBar);

        mPlayButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mBackwardButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        mCurrTime.setText("00:00");
        mTotalTime.setText("--:--");
        // hasNext is still false here, so the next button starts hidden.
        syncNextButton();
    }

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
     * Moves by the given seconds from the current position, clamped at 0 and, when the duration is
     * known, at the duration. At 10 000 ms a -15 s jump gives -5 000, clamped to 0; at 55 000 of
     * 60 000 a +15 s jump gives 70 000, clamped to 60 000.
     */
    private void quickSeek(int seconds) {
        if (mControlWrapper == null) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        long target = mControlWrapper.getCurrentPosition() + seconds * 1000L;
        if (target < 0) {
            target = 0;
        } else if (duration > 0 && target > duration) {
            target = duration;
        }
        mControlWrapper.seekTo((int) target);
    }

    private void syncNextButton() {
        if (mNextButton != null) {
            mNextButton.setVisibility(hasNext ? VISIBLE : GONE);
        }
    }

    /**
     * Leaves fullscreen if it is already active. Otherwise it enters fullscreen and, except on
     * foldable tablets, sets orientation from the video shape: 1920x1080 requests landscape, while
     * 1080x1920 or a square video requests portrait.
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || activity.isFinishing() || mControlWrapper == null) {
            return;
        }
        int[] size = mControlWrapper.getVideoSize();
        int videoWidth = size[0];
        int videoHeight = size[1];
        if (mControlWrapper.isFullScreen()) {
            mControlWrapper.stopFullScreen();
            return;
        }
        mControlWrapper.startFullScreen();
        if (ScreenUtils.isFoldableDevice() && BrowserUtils.isTablet(getContext())) {
            return;
        }
        if (videoWidth > videoHeight) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    public boolean isTouchInInteractiveArea(float x, float y) {
        return isTouchInside(x, y, mCenterControls) || isTouchInside(x, y, mBottomContainer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        } else if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.iv_next) {
            // Next seeks straight to the duration, the end of the current media.
            if (mControlWrapper != null) {
                mControlWrapper.seekTo((int) mControlWrapper.getDuration());
            }
        } else if (id == R.id.btn_backward) {
            quickSeek(-getJumpSeconds());
        } else if (id == R.id.btn_forward) {
            quickSeek(getJumpSeconds());
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the controls and unlocking shows them, both without animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 0 and 5 reset both progress bars and unselect the play button. States 6 and 7
        // take the selection from isPlaying. State 3 selects it and restarts progress updates, and
        // state 4 clears it.
        switch (playState) {
            case 0:
            case 5:
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                mPlayButton.setSelected(false);
                break;
            case 6:
            case 7:
                if (mControlWrapper != null) {
                    mPlayButton.setSelected(mControlWrapper.isPlaying());
                }
                break;
            case 3:
                mPlayButton.setSelected(true);
                if (mControlWrapper != null) {
                    mControlWrapper.startProgress();
                }
                break;
            case 4:
                mPlayButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The fullscreen button is selected only for player state 11; this runs before the cutout
        // check, so it updates even without an activity or a cutout.
        mFullscreenButton.setSelected(playerState == 11);
        try {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // The bottom bar gets 16 dp sides and a 12 dp bottom, with the cutout height added on
            // the left in landscape and on the right in reverse landscape; errors are swallowed.
            if (activity == null || mControlWrapper == null || !mControlWrapper.hasCutout()) {
                return;
            }
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            int left = ScreenUtils.dpToPx(16);
            int right = ScreenUtils.dpToPx(16);
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                left += cutoutHeight;
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                right += cutoutHeight;
            }
            mBottomContainer.setPadding(left, 0, right, ScreenUtils.dpToPx(12));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the time label follows a drag, and the seek itself waits for onStopTrackingTouch.
        // The long duration keeps duration * progress out of int overflow. With a 120 000 ms
        // duration, progress 250 and a max of 1000, the label shows 30 000 ms.
        if (fromUser && mControlWrapper != null) {
            long duration = mControlWrapper.getDuration();
            long newPosition = (duration * progress) / mSeekBar.getMax();
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress ticks and the automatic fade-out, so the controls stay visible and the
        // bar is not overwritten during the drag.
        mIsDragging = true;
        if (mControlWrapper != null) {
            mControlWrapper.stopProgress();
            mControlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mControlWrapper == null) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        // Uses the same mapping as onProgressChanged. mIsDragging is cleared before startProgress
        // so the next tick is applied.
        long newPosition = (duration * seekBar.getProgress()) / mSeekBar.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Showing animates the two control groups; hiding animates this whole view instead.
        int visibility = isVisible ? VISIBLE : GONE;
        mCenterControls.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
        if (anim != null) {
            if (isVisible) {
                mCenterControls.startAnimation(anim);
                mBottomContainer.startAnimation(anim);
            } else {
                startAnimation(anim);
            }
        }
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
        syncNextButton();
    }

    @Override
    public void setProgress(int duration, int position) {
        // Ignored while dragging or detached. When the duration is 0 or less, the bar is disabled
        // and keeps its old position.
        if (mIsDragging || mControlWrapper == null) {
            return;
        }
        if (duration > 0) {
            mSeekBar.setEnabled(true);
            // Scaled through float: position 30 000 of 120 000 with a max of 1000 gives 250.
            int pos = (int) (position * 1.0F / duration * mSeekBar.getMax());
            mSeekBar.setProgress(pos);
        } else {
            mSeekBar.setEnabled(false);
        }
        int percent = mControlWrapper.getBufferedPercentage();
        // A buffer of 95% or more fills the secondary bar. Below that it is percent × 10, which
        // fills the bar only when the max is 1000, so 40% gives 400.
        if (percent >= 95) {
            mSeekBar.setSecondaryProgress(mSeekBar.getMax());
        } else {
            mSeekBar.setSecondaryProgress(percent * 10);
        }
        // The labels still update when the duration is unknown.
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
        mCurrTime.setText(PlayerUtils.stringForTime(position));
    }
}
