/*
 * Bottom control bar for on-demand playback: play/pause, a seek bar with current and total time, a
 * full-screen toggle and an optional next button. It also has a thin bottom progress bar that
 * takes the bar's place while controls are hidden. After attach, the player drives it through
 * onPlayStateChanged, onPlayerStateChanged and periodic setProgress calls, while user drags arrive
 * through the SeekBar callbacks. mIsDragging links the two paths: while it is set, setProgress
 * skips updates so the thumb is not pulled back. Positions map between player time and the seek
 * bar's max using duration.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.views.BottomProgressBar;

import unnamed.ScreenUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 点播底部控制栏
 */
public class StandardVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set in attach. Most handlers use it without a null check, so attach must happen before any
     * state or click event.
     */
    protected ControlWrapper mControlWrapper;

    private ImageView mPlayButton;

    private ImageView mFullScreen;

    private SeekBar mVideoProgress;

    private TextView mCurrTime;

    private TextView mTotalTime;

    private LinearLayout mBottomContainer;

    /**
     * True from touch start to release on the seek bar; while set, setProgress returns at once.
     */
    private boolean mIsDragging;

    /**
     * When true, the thin bottom bar replaces the full bar whenever controls hide. Set through
     * showBottomProgress.
     */
    private boolean mIsShowBottomProgress = true;

    private BottomProgressBar mBottomProgress;
    private ImageView mNextButton;
    /**
     * Drives the next button's visibility through syncNextButton; it stays false until setHasNext
     * is called.
     */
    private boolean hasNext = false;

    public StandardVodControlView(@NonNull Context context) {
        this(context, null);
    }

    public StandardVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from the constructor; syncNextButton at the end hides the next button because hasNext
     * starts false.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_standard_vod_control_view, this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        mBottomContainer = findViewById(R.id.bottom_container);
        mVideoProgress = findViewById(R.id.seekBar);
        mTotalTime = findViewById(R.id.total_time);
        mCurrTime = findViewById(R.id.curr_time);
        mPlayButton = findViewById(R.id.iv_play);
        mBottomProgress = findViewById(R.id.bottom_progress);
        mNextButton = findViewById(R.id.iv_next);

        mFullScreen.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mNextButton.setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);
        syncNextButton();
    }

    private void syncNextButton() {
        if (mNextButton != null) {
            mNextButton.setVisibility( hasNext ? VISIBLE : GONE);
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

    /**
     * Swaps the two bars. Showing controls reveals the full bar and hides the thin one; hiding
     * them hides the full bar and fades the thin one in over 300 ms. A given animation runs on the
     * full bar in both directions.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            mBottomContainer.setVisibility(View.VISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(GONE);
            }
        } else {
            mBottomContainer.setVisibility(View.GONE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                mBottomProgress.startAnimation(animation);
            }
        }
    }

    /**
     * Error, preparing, prepared and aborted starts hide the whole view. Idle and completion also
     * reset both bars' progress and buffered progress to zero. Buffering states set the play icon
     * from the player's actual playing flag.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_START_ABORT:
                setVisibility(GONE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            // Picks the full or thin bar depending on whether controls are showing, then makes the
            // view visible and starts the periodic updates that call setProgress.
            case VideoView.STATE_PLAYING:
                mPlayButton.setSelected(true);
                if (mIsShowBottomProgress) {
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                        mBottomContainer.setVisibility(VISIBLE);
                    } else {
                        mBottomContainer.setVisibility(GONE);
                        mBottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    mBottomContainer.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The full-screen icon is selected only in the full-screen state.
        mFullScreen.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // With a cutout, the full bar gets 12dp plus the cutout height on the cutout side, and the
        // thin bar gets just the cutout height there. Portrait returns the thin bar to zero
        // padding. Other orientations leave both paddings as they were. The height is reset to
        // wrap content first.
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            int dp12 = ScreenUtils.dpToPx(12);
            ViewGroup.LayoutParams lp = mBottomContainer.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBottomContainer.setLayoutParams(lp);
            }
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomContainer.setPadding(dp12, dp12, dp12, dp12);
                mBottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBottomContainer.setPadding(dp12 + cutoutHeight, dp12, dp12, dp12);
                mBottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomContainer.setPadding(dp12, dp12, dp12 + cutoutHeight, dp12);
                mBottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        } else {
            //非全面屏下按照原来的逻辑走
            int dp12 = ScreenUtils.dpToPx(12);
            mBottomContainer.setPadding(dp12, dp12, dp12, dp12);
        }
    }

    /**
     * Maps position onto the seek bar's scale and writes it to both bars. For example, position
     * 30000 of duration 120000 with max 1000 gives 250. A duration of zero or less disables
     * seeking, but buffering and the time labels still update.
     */
    @Override
    public void setProgress(int duration, int position) {
        if (mIsDragging) {
            return;
        }

        if (duration > 0) {
            mVideoProgress.setEnabled(true);
            int pos = (int) (position * 1.0f / duration * mVideoProgress.getMax());
            mVideoProgress.setProgress(pos);
            mBottomProgress.setProgress(pos);
        } else {
            mVideoProgress.setEnabled(false);
        }

        // Below 95, the secondary progress is the percent times 10, so 40 gives 400, a scale that
        // fits a max of 1000.
        int percent = mControlWrapper.getBufferedPercentage();
        if (percent >= 95) {
            //解决缓冲进度不能100%问题
            mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
            mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
        } else {
            mVideoProgress.setSecondaryProgress(percent * 10);
            mBottomProgress.setSecondaryProgress(percent * 10);
        }

        mTotalTime.setText(PlayerUtils.stringForTime(duration));
        mCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the controls as if faded out, which brings up the thin bar when enabled;
        // unlocking shows the full bar. No animation is passed.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // The wrapper picks the full-screen orientation from the video size, using the
            // activity found here.
            mControlWrapper.toggleFullScreenByVideoSize(activity);

        } else if (id == R.id.iv_play) {
            mControlWrapper.togglePlay();


        } else if (id == R.id.iv_next) {
            // 跳到最尾部
            long duration = mControlWrapper.getDuration();
            mControlWrapper.seekTo((int) duration);
        }
    }

    /**
     * Only user drags update the time label, using the same scale as onStopTrackingTouch. For
     * example, progress 500 of max 1000 on a 120000 duration shows 60000. The actual seek waits
     * for release.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops periodic updates and the auto-hide timer so the bar neither moves nor fades during
        // the drag.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Multiplying the long duration by progress happens in long arithmetic, so it cannot
        // overflow int before the division.
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        // The flag is cleared only after the seek, then updates and auto-hide restart.
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    /**
     * 是否显示底部进度条，默认显示
     */
    public void showBottomProgress(boolean isShow) {
        // Read on later visibility and play-state changes; bars already on screen keep their state
        // until then.
        mIsShowBottomProgress = isShow;
    }

    public void setHasNext(boolean hasNext) {
        // Stores the flag and applies it to the next button at once.
        this.hasNext = hasNext;
        syncNextButton();
    }

    /**
     * The layout may lack either side view, so each one is null-checked before its visibility
     * changes.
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
     * Sets the full bar's height to wrap its content and reapplies the params so the new height
     * takes effect.
     */
    public void hideTopRightView(boolean showupBtn) {
        ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBottomContainer.setLayoutParams(layoutParams);
    }
}
