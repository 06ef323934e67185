/*
 * Draws the play, skip, danmu, fullscreen and seek-bar controls of a floating on-demand player and
 * relays their taps to the ControlWrapper handed in by attach. The player pushes state in through
 * onPlayStateChanged, onPlayerStateChanged and setProgress, which update the button selection,
 * cutout padding, seek bar and time labels. While the user drags the seek bar, mIsDragging blocks
 * setProgress, and the wrapper's progress and fade-out timers stay stopped until the touch ends
 * and the seek is made. Calls on the wrapper are guarded and skipped while attach has not yet run.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.DanmuEvent;

import unnamed.BrowserUtils;
import unnamed.EventDispatcher;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class TogetherFloatVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set only by attach and null until then, which is why each use below checks it first.
     */
    private ControlWrapper mControlWrapper;

    private ImageView mPlayButton;
    private View mBackwardButton;
    private View mForwardButton;
    private TextView mDanmuButton;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    private ImageView mFullscreenButton;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, setProgress leaves the
     * seek bar and labels alone so the thumb follows the finger.
     */
    private boolean mIsDragging;
    /**
     * This group and the bottom container are shown, hidden and hit-tested together.
     */
    private View mCenterControls;
    private View mBottomContainer;

    public TogetherFloatVodControlView(@NonNull Context context) {
        this(context, null);
    }

    public TogetherFloatVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogetherFloatVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Step size in seconds for the skip buttons, read from the stored QUICKSPEED preference with
     * 15 passed along; a stored value of zero or below also falls back to 15, so a skip never
     * moves by zero or against its button's direction.
     */
    private int getJumpSeconds() {
        int seconds = MmkvPrefs.getInt(15, "QUICKSPEED");
        if (seconds <= 0)
            return 15;
        return seconds;
    }

    private void initView() {
        // Inflates into this view itself, with attachToRoot true, so the findViewById calls below
        // search the new children; it must come before them.
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_float_together_vod_control_view, this, true);
        mCenterControls = findViewById(R.id.center_controls);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mBackwardButton = findViewById(R.id.btn_backward);
        mForwardButton = findViewById(R.id.btn_forward);
        mDanmuButton = findViewById(R.id.tv_danmu);
        mCurrTime = findViewById(R.id.curr_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekBar = findViewById(R.id.seekBar);

        mPlayButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mBackwardButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mDanmuButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        // Placeholder text until the first setProgress call fills in real times.
        mCurrTime.setText("00:00");
        mTotalTime.setText("--:--");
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
        // Showing makes both groups visible and animates each one; hiding sets them GONE and runs
        // the animation on this whole view instead.
        if (isVisible) {
            mCenterControls.setVisibility(VISIBLE);
            mBottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                mCenterControls.startAnimation(anim);
                mBottomContainer.startAnimation(anim);
            }
        } else {
            mCenterControls.setVisibility(GONE);
            mBottomContainer.setVisibility(GONE);
            if (anim != null) {
                startAnimation(anim);
            }
        }
    }

    /**
     * Expects raw screen coordinates, because both groups are located with getLocationOnScreen; a
     * group that is not visible never counts as a hit.
     */
    public boolean isTouchInInteractiveArea(float x, float y) {
        return isTouchInside(x, y, mCenterControls) || isTouchInside(x, y, mBottomContainer);
    }

    private boolean isTouchInside(float x, float y, View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges are inclusive: a view at x 100 with width 50 accepts x from 100 through 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 0 and 5 clear both progress bars and unselect the play icon; 3 selects it and
        // restarts the wrapper's progress updates; 4 unselects it; 6 and 7 copy the wrapper's own
        // isPlaying. Any other state leaves the view unchanged.
        switch (playState) {
            case 0:
            case 5:
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                mPlayButton.setSelected(false);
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
            case 6:
            case 7:
                if (mControlWrapper != null) {
                    mPlayButton.setSelected(mControlWrapper.isPlaying());
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The fullscreen button is selected only for player state 11.
        mFullscreenButton.setSelected(playerState == 11);
        try {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // Padding is recomputed only when the wrapper reports a cutout; otherwise the bottom
            // container keeps whatever padding it already has.
            if (activity != null && mControlWrapper != null && mControlWrapper.hasCutout()) {
                int orientation = activity.getRequestedOrientation();
                int cutoutHeight = mControlWrapper.getCutoutHeight();
                int navBarPadding = ScreenUtils.dpToPx(16.0F);
                int rightPadding = ScreenUtils.dpToPx(16.0F);
                // keep the controls clear of the cutout on the side it sits
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // With an 80 px cutout and 16 dp coming to 48 px, landscape gives left padding
                    // 128 and right 48, and reverse landscape swaps them; bottom padding is 12 dp
                    // in both.
                    navBarPadding += cutoutHeight;
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    rightPadding += cutoutHeight;
                }
                mBottomContainer.setPadding(navBarPadding, 0, rightPadding, ScreenUtils.dpToPx(12.0F));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipped while the user drags, so incoming positions do not fight the thumb.
        if (mIsDragging || mControlWrapper == null) {
            return;
        }
        // A duration of zero or less disables the bar instead of being divided by.
        if (duration > 0) {
            mSeekBar.setEnabled(true);
            // Scales the position onto the bar's range: 30000 of 120000 ms with a max of 1000
            // gives 250.
            int pos = (int) (position * 1.0F / duration * mSeekBar.getMax());
            mSeekBar.setProgress(pos);
        } else {
            mSeekBar.setEnabled(false);
        }
        // The buffered percentage is multiplied by 10, so 40 gives 400; from 95 up the bar is
        // filled to its max outright.
        int percent = mControlWrapper.getBufferedPercentage();
        if (percent >= 95) {
            mSeekBar.setSecondaryProgress(mSeekBar.getMax());
        } else {
            mSeekBar.setSecondaryProgress(percent * 10);
        }
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
        mCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides both groups and unlocking shows them, with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; a danmu tap only posts a DanmuEvent on the shared dispatcher and
        // leaves the handling to its subscribers.
        int id = v.getId();
        if (id == R.id.iv_play) {
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        } else if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.btn_backward) {
            quickSeek(-getJumpSeconds());
        } else if (id == R.id.btn_forward) {
            quickSeek(getJumpSeconds());
        } else if (id == R.id.tv_danmu) {
            EventDispatcher.getDefault().post(new DanmuEvent());
        }
    }

    private void quickSeek(int seconds) {
        if (mControlWrapper == null) return;
        long duration = mControlWrapper.getDuration();
        // Seconds become milliseconds in long arithmetic, then the result is clamped to 0 and,
        // when the duration is above 0, to the duration; from 5000 ms a -15 s skip gives -10000,
        // clamped to 0.
        long position = mControlWrapper.getCurrentPosition() + seconds * 1000L;
        if (position < 0) position = 0;
        else if (duration > 0 && position > duration) position = duration;
        mControlWrapper.seekTo((int) position);
    }

    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // Nothing changes when no activity is found, the activity is finishing, or attach has not
        // run.
        if (activity == null || activity.isFinishing() || mControlWrapper == null) return;
        // Wide video requests landscape. Square or tall video requests portrait. A foldable that
        // is also a tablet keeps its current orientation. Leaving asks for portrait before the
        // player leaves full screen, as the title bar's back does, so the player can still release
        // the orientation when rotation is not locked.
        int[] size = mControlWrapper.getVideoSize();
        int w = size[0];
        int h = size[1];

        // Leaving requests portrait before stopFullScreen, while entering calls startFullScreen
        // first and requests the orientation afterwards; a 1920x1080 size picks landscape,
        // 1080x1080 picks portrait.
        if (mControlWrapper.isFullScreen()) {
            if (!(ScreenUtils.isFoldableDevice() && BrowserUtils.isTablet(getContext()))) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mControlWrapper.stopFullScreen();
        } else {
            mControlWrapper.startFullScreen();
            if (!(ScreenUtils.isFoldableDevice() && BrowserUtils.isTablet(getContext()))) {
                if (w > h) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Freezes the bar and label updates and keeps the controls from fading while the finger is
        // down.
        mIsDragging = true;
        if (mControlWrapper != null) {
            mControlWrapper.stopProgress();
            mControlWrapper.stopFadeOut();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label; changes made by setProgress are ignored here.
        if (!fromUser) return;
        if (mControlWrapper != null) {
            // Previews the target time without seeking: progress 250 of max 1000 over a 120000 ms
            // duration shows 30000 ms.
            long newPosition = progress * mControlWrapper.getDuration() / mSeekBar.getMax();
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mControlWrapper == null) return;
        // Seeks once, on release, then clears mIsDragging and restarts the timers that were
        // stopped when the touch began.
        long newPosition = seekBar.getProgress() * mControlWrapper.getDuration() / mSeekBar.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }
}
