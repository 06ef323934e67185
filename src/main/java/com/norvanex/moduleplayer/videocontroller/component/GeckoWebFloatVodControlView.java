/*
 * Builds a video control overlay for a floating player window, with center buttons (play, jump
 * back and forward, download, fullscreen) and a bottom bar holding a seek bar and two time labels.
 * The player's ControlWrapper, given through attach, drives the overlay through the visibility,
 * play-state, player-state and progress callbacks, and user actions go back through that wrapper.
 * Most actions do nothing until attach has run. A drag flag is set when a seek-bar drag starts and
 * is checked by setProgress, so timed updates don't move the thumb while the user holds it.
 * Download passes the stored URLs and title to the hosting context.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvanex.moduleplayer.R;

import unnamed.BrowserHostView;
import unnamed.BrowserUtils;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class GeckoWebFloatVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ControlWrapper mControlWrapper;

    private View mCenterControls;
    private View mBottomContainer;
    private ImageView mPlayButton;
    private ImageView mDownloadButton;
    private ImageView mFullscreenButton;
    private View mBackwardButton;
    private View mForwardButton;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;

    /**
     * Set only by the four-argument constructor; the XML constructors leave all three strings
     * empty, so a download from such a view shows the no-download toast.
     */
    private final String mUrl;
    private final String mTitle;
    private final String mRealUrl;

    /**
     * Set when a seek-bar drag starts and cleared when it ends with a wrapper attached; while
     * true, setProgress skips its updates.
     */
    private boolean mIsDragging;

    public GeckoWebFloatVodControlView(Context context, String url, String title, String realUrl) {
        super(context);
        mUrl = url;
        mTitle = title;
        mRealUrl = realUrl;
        initView();
    }

    public GeckoWebFloatVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUrl = "";
        mTitle = "";
        mRealUrl = "";
        initView();
    }

    public GeckoWebFloatVodControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mUrl = "";
        mTitle = "";
        mRealUrl = "";
        initView();
    }

    /**
     * Any stored value of zero or below falls back to 15 seconds, so a jump button always moves by
     * a positive amount.
     */
    private int getJumpSeconds() {
        int seconds = MmkvPrefs.getInt(15, "QUICKSPEED");
        return seconds > 0 ? seconds : 15;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dkplayer_layout_float_geckoweb_vod_control_view, this, true);
        mCenterControls = findViewById(R.id.center_controls);
        mBottomContainer = findViewById(R.id.bottom_container);
        mPlayButton = findViewById(R.id.iv_play);
        mDownloadButton = findViewById(R.id.iv_download);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mBackwardButton = findViewById(R.id.btn_backward);
        mForwardButton = findViewById(R.id.btn_forward);
        mCurrTime = findViewById(R.id.curr_time);
        mTotalTime = findViewById(R.id.total_time);
        mSeekBar = findViewById(R.id.seekBar);

        mPlayButton.setOnClickListener(this);
        mDownloadButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mBackwardButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        mCurrTime.setText("00:00");
        mTotalTime.setText("--:--");

        // Runs before attach, so mControlWrapper is still null here.
        updateJumpLabels();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
        updateJumpLabels();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Coordinates are screen coordinates; a touch counts only if it lands inside a visible center
     * or bottom group, with edges inclusive.
     */
    public boolean isTouchInInteractiveArea(float x, float y) {
        return isTouchInside(x, y, mCenterControls) || isTouchInside(x, y, mBottomContainer);
    }

    private boolean isTouchInside(float x, float y, View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        // Gives the view's top-left corner on screen, so the bounds test also works when the
        // overlay sits in a moved floating window.
        view.getLocationOnScreen(location);
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        int visibility = isVisible ? VISIBLE : GONE;
        // Only the two control groups change visibility; the overlay itself stays visible so it
        // can still receive callbacks.
        mCenterControls.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
        if (anim != null) {
            if (isVisible) {
                mCenterControls.startAnimation(anim);
                mBottomContainer.startAnimation(anim);
            } else {
                // On hide, the child groups are already GONE, so the fade runs on the whole
                // overlay instead.
                startAnimation(anim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Idle and completed both reset the bar and show the play icon, so a replay starts
                // from an empty bar.
                mSeekBar.setProgress(0);
                mSeekBar.setSecondaryProgress(0);
                mPlayButton.setSelected(false);
                break;
            case VideoView.STATE_PLAYING:
                mPlayButton.setSelected(true);
                if (mControlWrapper != null) mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                // Buffering states don't name a direction, so the icon follows the wrapper's
                // actual playing flag.
                if (mControlWrapper != null) mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mFullscreenButton.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
        try {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // Padding changes only on screens with a cutout; other screens keep the padding from
            // the layout.
            if (activity != null && mControlWrapper != null && mControlWrapper.hasCutout()) {
                int orientation = activity.getRequestedOrientation();
                int inset = mControlWrapper.getCutoutHeight();
                int left = ScreenUtils.dpToPx(16f);
                int right = ScreenUtils.dpToPx(16f);
                if (orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // The cutout height goes on the side where the cutout sits: left for normal
                    // landscape, right for reverse landscape, and neither in portrait.
                    left += inset;
                } else if (orientation == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    right += inset;
                }
                mBottomContainer.setPadding(left, 0, right, ScreenUtils.dpToPx(12f));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipping during a drag keeps timed updates from pulling the thumb back under the user's
        // finger.
        if (mIsDragging || mControlWrapper == null) {
            return;
        }
        if (duration > 0) {
            mSeekBar.setEnabled(true);
            // Scales position to the bar's range; for example 50000 of 200000 ms with a max of
            // 1000 gives 250.
            int pos = (int) (1.0f * position / duration * mSeekBar.getMax());
            mSeekBar.setProgress(pos);
        } else {
            // A duration of zero or below means there is no known length, so seeking is turned off
            // but the time labels still update.
            mSeekBar.setEnabled(false);
        }
        int percent = mControlWrapper.getBufferedPercentage();
        // At 95 percent or more the secondary bar is filled to max so it visibly reaches the end.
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
        // Locking hides both control groups with no animation, and unlocking shows them again.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            if (mControlWrapper != null) mControlWrapper.togglePlay();
        } else if (id == R.id.iv_download) {
            startDownload();
        } else if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.btn_backward) {
            quickSeek(-getJumpSeconds());
        } else if (id == R.id.btn_forward) {
            quickSeek(getJumpSeconds());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled; the label previews the target time while nothing is seeked
        // until the drag ends.
        if (!fromUser || mControlWrapper == null) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * progress) / mSeekBar.getMax();
        mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        if (mControlWrapper == null) return;
        // Stopping progress and fade-out keeps the bar from being overwritten and the controls
        // from hiding during the drag.
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mControlWrapper == null) return;
        long duration = mControlWrapper.getDuration();
        // Uses the same scale as the preview, so the seek lands on the time the label showed.
        long newPosition = (duration * seekBar.getProgress()) / mSeekBar.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    private void quickSeek(int seconds) {
        if (mControlWrapper == null) return;
        long duration = mControlWrapper.getDuration();
        // Widening to long before adding avoids int overflow on long durations.
        long target = mControlWrapper.getCurrentPosition() + seconds * 1000L;
        // Clamps into range; for example at 5000 ms a 15-second backward jump gives -10000, which
        // becomes 0. The upper clamp applies only when the duration is known.
        if (target < 0) {
            target = 0;
        } else if (duration > 0 && target > duration) {
            target = duration;
        }
        mControlWrapper.seekTo((int) target);
    }

    private void startDownload() {
        // URLs that don't start with http can't be downloaded, and the user gets a toast instead.
        if (!mRealUrl.startsWith("http")) {
            ToastUtils.postToast(getContext().getString(R.string.file_no_download));
            return;
        }
        // Assumes the context is a BrowserHostView; if the cast fails, the exception is caught and
        // only printed.
        try {
            ((BrowserHostView) getContext()).recordVisit(0L, mRealUrl,
                    "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0",
                    "filename=" + mTitle, "", "", mUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null || activity.isFinishing() || mControlWrapper == null) {
            return;
        }
        // The video size is read before the fullscreen switch; only its width and height are
        // compared to choose an orientation.
        int[] size = mControlWrapper.getVideoSize();
        int vw = size[0];
        int vh = size[1];
        if (mControlWrapper.isFullScreen()) {
            mControlWrapper.stopFullScreen();
        } else {
            mControlWrapper.startFullScreen();
            // Orientation is forced unless the device is both foldable and a tablet; a square or
            // zero size gives portrait.
            if (!ScreenUtils.isFoldableDevice() || !BrowserUtils.isTablet(getContext())) {
                if (vw > vh) {
                    activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    private void updateJumpLabels() {
        String.valueOf(getJumpSeconds());
    }
}
