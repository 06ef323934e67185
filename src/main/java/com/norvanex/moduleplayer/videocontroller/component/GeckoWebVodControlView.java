/*
 * Draws a video player's bottom control bar: play/pause, full-screen, rotation and download
 * buttons, a seek bar with current and total time, and a thin progress bar shown while the bar is
 * hidden. The player drives it through the IControlComponent callbacks: attach supplies the
 * ControlWrapper that most handlers use, onPlayStateChanged and onPlayerStateChanged update
 * buttons, visibility and padding, and setProgress refreshes both bars and the time labels. User
 * input flows back the other way, with clicks and seek gestures calling the wrapper. Download
 * clicks hand the stored file URL, title and page URL to the app's download utility. Most handlers
 * catch and print or drop exceptions, so a missing view or wrapper leaves the bar partly updated
 * rather than crashing.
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

import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.views.BottomProgressBar;

import ui.browser.BrowserView;


import app.web.BrowserUtils;
import app.web.DensityUtil;
import app.web.GlobalConfig;
import app.web.ToastUtil;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class GeckoWebVodControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Null until attach runs, which happens after construction; most uses sit inside try blocks
     * that swallow the exception a null wrapper would cause.
     */
    protected ControlWrapper mControlWrapper;
    private ImageView mPlayButton;
    private ImageView mFullScreen;
    private ImageView mIv_rotation;

    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private BottomProgressBar mBottomProgress;
    private TextView mTotalTime;
    private TextView mCurrTime;
    private View mV_left_hide;
    private View mV_right_hide;
    private View iv_download;
    /**
     * When true, the thin bottom progress bar takes over whenever the control bar hides;
     * showBottomProgress changes it.
     */
    private boolean mIsShowBottomProgress = true;

    /**
     * True for the length of a seek-bar drag; while it is set, setProgress returns early so
     * playback ticks do not move the thumb under the user's finger.
     */
    private boolean mIsDragging;
    private String mUrl = "";
    private String mTitle = "";
    /**
     * Degrees added by the rotation button, 90 per click and never wrapped: three clicks give 270,
     * five give 450.
     */
    float defaultRotation;
    /**
     * Stored by the five-argument constructor and not read by any method here.
     */
    ControlCallback mVcb;
    /**
     * URL, title and real URL all start empty so the download check can call startsWith without a
     * null test; only the five-argument constructor replaces them, so a view built from XML always
     * takes the no-download path.
     */
    private String mRealUrl = "";


    /**
     * Layout-inflation constructor; it leaves the URLs and title empty and the callback null.
     */
    public GeckoWebVodControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeckoWebVodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any failure while inflating or looking up views is printed and swallowed, leaving the
        // later fields null, which is why later methods wrap their view access in try blocks.
        try {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            mFullScreen = findViewById(R.id.fullscreen);
            mFullScreen.setOnClickListener(this);
            mBottomContainer = findViewById(R.id.bottom_container);
            mVideoProgress = findViewById(R.id.seekBar);
            mVideoProgress.setOnSeekBarChangeListener(this);
            mTotalTime = findViewById(R.id.total_time);
            mCurrTime = findViewById(R.id.curr_time);

            mCurrTime.setText("00:00");
            mTotalTime.setText("--:--");

            mPlayButton = findViewById(R.id.iv_play);
            mPlayButton.setSelected(true);

            mPlayButton.setOnClickListener(this);
            iv_download = findViewById(R.id.iv_download);
            iv_download.setOnClickListener(this);
            mBottomProgress = findViewById(R.id.bottom_progress);

            mIv_rotation = findViewById(R.id.iv_rotation);
            mIv_rotation.setOnClickListener(this);

            mV_left_hide = findViewById(R.id.v_left_hide);
            mV_right_hide = findViewById(R.id.v_right_hide);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The wrapper is not attached yet while the constructor runs, so the rotation button's
        // tiny-screen check is deferred 300 ms; if attach still has not happened, isTinyScreen
        // throws on the null wrapper and the catch leaves the button as laid out.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIv_rotation != null) {
                        if (mControlWrapper.isTinyScreen()) {
                            mIv_rotation.setVisibility(GONE);
                        } else {
                            mIv_rotation.setVisibility(VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);
    }

    /**
     * Shows or hides the two side views together; if they were not found at construction, the
     * catch turns this into a no-op.
     */
    public void hideLeftRightView(boolean hide) {
        try {
            if (hide) {
                mV_left_hide.setVisibility(GONE);
                mV_right_hide.setVisibility(GONE);
            } else {
                mV_left_hide.setVisibility(VISIBLE);
                mV_right_hide.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Programmatic constructor: repeats the view setup of the XML constructor, then stores the
     * page URL, title, callback and real file URL used by the download button. realUrl must not be
     * null, since onClick calls startsWith on it.
     */
    public GeckoWebVodControlView(Context context, String url, String title, ControlCallback controlCallback, String realUrl) {
        super(context);
        try {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            mFullScreen = findViewById(R.id.fullscreen);
            mFullScreen.setOnClickListener(this);
            mBottomContainer = findViewById(R.id.bottom_container);
            mVideoProgress = findViewById(R.id.seekBar);
            mVideoProgress.setOnSeekBarChangeListener(this);
            mTotalTime = findViewById(R.id.total_time);
            mCurrTime = findViewById(R.id.curr_time);

            mCurrTime.setText("00:00");
            mTotalTime.setText("--:--");

            mPlayButton = findViewById(R.id.iv_play);
            mPlayButton.setSelected(true);

            mPlayButton.setOnClickListener(this);
            iv_download = findViewById(R.id.iv_download);
            iv_download.setOnClickListener(this);
            mBottomProgress = findViewById(R.id.bottom_progress);

            mIv_rotation = findViewById(R.id.iv_rotation);
            mIv_rotation.setOnClickListener(this);
            mV_left_hide = findViewById(R.id.v_left_hide);
            mV_right_hide = findViewById(R.id.v_right_hide);
        } catch (Exception e) {
            e.printStackTrace();
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mIv_rotation != null) {
                        if (mControlWrapper.isTinyScreen()) {
                            mIv_rotation.setVisibility(GONE);
                        } else {
                            mIv_rotation.setVisibility(VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 300);

        // Rotation starts from 0 degrees, so the first click on the rotation button requests 90.
        defaultRotation = 0;

        this.mVcb = controlCallback;
        mUrl = url;
        mTitle = title;
        mRealUrl = realUrl;
    }

    /**
     * Either value of hide sets the bottom container back to wrap-content height.
     */
    public void hideTopRightView(boolean hide) {
        try {
            if (!hide) {
                FrameLayout.LayoutParams linearpara = (FrameLayout.LayoutParams) mBottomContainer.getLayoutParams();
                linearpara.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBottomContainer.setLayoutParams(linearpara);
            } else {
                FrameLayout.LayoutParams linearpara = (FrameLayout.LayoutParams) mBottomContainer.getLayoutParams();
                linearpara.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBottomContainer.setLayoutParams(linearpara);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int getLayoutId() {
        return R.layout.dkplayer_layout_geckoweb_vod_control_view;
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * When the controls show, the bar appears (with the given animation) and the thin progress
     * hides; when they hide, the reverse happens with a 300 ms fade-in on the thin bar. The
     * rotation button is rechecked on show so it stays hidden in tiny-screen mode.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        try {
            if (isVisible) {
                mBottomContainer.setVisibility(VISIBLE);
                if (anim != null) {
                    mBottomContainer.startAnimation(anim);
                }
                if (mIsShowBottomProgress) {
                    mBottomProgress.setVisibility(GONE);
                }

                if (mIv_rotation != null) {
                    if (mControlWrapper.isTinyScreen()) {
                        mIv_rotation.setVisibility(GONE);
                    } else {
                        mIv_rotation.setVisibility(VISIBLE);
                    }
                }
            } else {
                mBottomContainer.setVisibility(GONE);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PLAYING:
                try {

                    float speed = GlobalConfig.getInstance().getZoom(); // 初始化播放速度
                    // A stored value other than 1 is applied as the playback speed 500 ms after
                    // playback starts, and any failure there is dropped; at 1 nothing is set.
                    if (speed != 1) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mControlWrapper.setSpeed(speed);
                                } catch (Exception E) {
                                }
                            }
                        }, 500);
                    }
                    mPlayButton.setSelected(true);
                    // With the thin bar enabled, exactly one of the control bar and the thin bar
                    // is made visible, chosen by whether the controller is currently showing; with
                    // it disabled, the control bar is hidden and the thin bar is left as it was.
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
                    //开始刷新进度
                    mControlWrapper.startProgress();
                } catch (Exception e) {

                }

                break;
            case VideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                break;
            case VideoView.STATE_BUFFERING:
                // While buffering and after buffering, the button follows the wrapper's actual
                // playing flag rather than assuming play.
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            case VideoView.STATE_BUFFERED:

                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                // Idle and completion reset both bars to zero, primary and buffered progress
                // alike, so the next video starts from an empty bar.
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        try {
            switch (playerState) {
                case VideoView.PLAYER_NORMAL:

                    mFullScreen.setSelected(false);
                    break;
                case VideoView.PLAYER_FULL_SCREEN:
                    mFullScreen.setSelected(true);
                    break;
            }
            //适配刘海屏
            Activity activity = PlayerUtils.scanForActivity(getContext());
            // With a display cutout, the bar's padding is widened on the side where the cutout
            // sits. Example: cutoutHeight 80 px on a screen where 12 dp is 36 px gives a left
            // padding of 116 px in landscape and shifts the thin bar right by 80 px; reverse
            // landscape puts the same amounts on the right. Other orientations keep whatever
            // padding was there.
            if (activity != null && mControlWrapper.hasCutout()) {
                int orientation = activity.getRequestedOrientation();
                int cutoutHeight = mControlWrapper.getCutoutHeight();
                final int pad12 = DensityUtil.dpToPx(12);
                ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mBottomContainer.setLayoutParams(layoutParams);
                }
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mBottomContainer.setPadding(pad12, pad12, pad12, pad12);
                    mBottomProgress.setPadding(0, 0, 0, 0);
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mBottomContainer.setPadding(cutoutHeight + pad12, pad12, pad12, pad12);
                    mBottomProgress.setPadding(cutoutHeight, 0, 0, 0);
                } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    mBottomContainer.setPadding(pad12, pad12, cutoutHeight + pad12, pad12);
                    mBottomProgress.setPadding(0, 0, cutoutHeight, 0);
                }
            } else {

                // Without a cutout or an activity, all four sides get the plain 12 dp padding.
                ViewGroup.LayoutParams layoutParams = mBottomContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mBottomContainer.setLayoutParams(layoutParams);
                }
                final int pad12 = DensityUtil.dpToPx(12);
                mBottomContainer.setPadding(pad12, pad12, pad12, pad12);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Maps the playback position onto the seek bar's range: with position 30000, duration 120000
     * and a max of 1000, pos is (int)(0.25 × 1000) = 250, written to both bars. The calculation
     * runs in double, so large millisecond values do not overflow int.
     */
    @Override
    public void setProgress(int duration, int position) {
        try {
            if (mIsDragging) {
                return;
            }
            if (mVideoProgress != null) {

                if (duration > 0) {
                    mVideoProgress.setEnabled(true);
                    int pos = (int) (1.0 * position / duration * mVideoProgress.getMax());
                    mVideoProgress.setProgress(pos);
                    mBottomProgress.setProgress(pos);
                } else {
                    // A duration of 0 or less disables seeking and skips the division, leaving the
                    // previous position on the bars.
                    mVideoProgress.setEnabled(false);
                }
                // Buffered percentage becomes secondary progress as percent × 10, so 40 gives 400,
                // which is 40% of a 1000-step bar; 95 or more snaps both bars to full.
                int percent = mControlWrapper.getBufferedPercentage();
                if (percent >= 95) { //解决缓冲进度不能100%问题
                    mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                    mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
                } else {
                    mVideoProgress.setSecondaryProgress(percent * 10);
                    mBottomProgress.setSecondaryProgress(percent * 10);
                }
            }

            if (mTotalTime != null)
                mTotalTime.setText(PlayerUtils.stringForTime(duration));
            if (mCurrTime != null)
                mCurrTime.setText(PlayerUtils.stringForTime(position));


        } catch (Exception E) {
            // 忽略异常
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the control bar and shows the thin progress, and unlocking shows the bar
        // again, by reusing the visibility handler with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            toggleFullScreen();
        } else if (id == R.id.iv_play) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.iv_download) {
            // Only a real URL starting with "http" (which also admits "https") is downloaded;
            // anything else, including the empty default, shows a toast.
            if(!mRealUrl.startsWith("http")) {
                ToastUtil.show(getContext().getString(R.string.file_no_download));
            }else {
                try {
                    // The cast throws if the hosting context is not a BrowserView, and the catch
                    // then skips the download.
                    BrowserView b = (BrowserView) getContext();
                    // The title becomes a "filename=" value, a fixed browser user-agent string
                    // goes with the request, and mUrl is passed as the page the file came from.
                    String data = "filename=" + mTitle;
                    String ua = "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0";
                    startDownload(mRealUrl, ua, data, mUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.iv_rotation) {
            // Rotation accumulates: the new total angle, not the 90-degree step, is passed to the
            // wrapper.
            defaultRotation = defaultRotation + 90;
            mControlWrapper.setRotation(defaultRotation);
        }
    }

    /**
     * The URL is the entry's own. Unlike onClick there is no try block here, so a
     * failed BrowserView cast reaches the caller.
     */
    public void goDownload(UpdateInputEvent inputEvent) {
        String urlgo = inputEvent.Url;
        // The cast runs before startDownload, so a failing cast starts nothing.
        BrowserView b = (BrowserView) getContext();
        // An empty user agent is passed, and the entry URL serves as both the file URL and the
        // page URL.
        startDownload(urlgo, "", "filename=" + inputEvent.Name, inputEvent.Url);
    }

    /** Hands the file to the app's download flow, with the page it came from. */
    private void startDownload(String url, String userAgent, String contentDisposition, String pageUrl) {
        // The context is cast to ContextWrapper for the download utility; an Activity qualifies,
        // and any other context type throws here.
        browser.utils.DownloadUtil util = browser.utils.DownloadUtil.getInstance((android.content.ContextWrapper) getContext());
        util.setShowUrl(pageUrl);
        // The trailing empty values and the no-op callback are passed as they are; nothing here
        // reacts when the download starts.
        util.startDownload(url, userAgent, contentDisposition, "", 0, "", () -> {
        });
    }

    /**
     * Enters or leaves full screen; on entry it also picks the activity orientation from the
     * video's shape.
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // A missing or finishing activity ends the method before anything changes.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int[] videoSize = mControlWrapper.getVideoSize();
        int videoWidth = videoSize[0];
        int videoHeight = videoSize[1];
        if (mControlWrapper.isFullScreen()) {
            mControlWrapper.stopFullScreen();
        } else {
            mControlWrapper.startFullScreen();
            // 折叠屏且大屏时不改变屏幕方向
            if (DensityUtil.isFoldableDevice() && BrowserUtils.isLargeScreen(getContext()))
                return;
            // A video wider than it is tall, such as 1920×1080, requests landscape; a square or
            // taller video, such as 1080×1080 or 720×1280, requests portrait.
            if (videoWidth > videoHeight) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Takes effect on the next visibility or play-state change; the thin bar's current visibility
     * is not touched here.
     */
    public void showBottomProgress(boolean isShow) {
        mIsShowBottomProgress = isShow;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging pauses progress refresh and auto-hide, so the controls stay up and the thumb is
        // not overwritten until onStopTrackingTouch.
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Converts the thumb position back to milliseconds for the time label only; no seek
            // happens until release. For example, duration 120000 and progress 500 of 1000 give
            // 60000.
            long newPosition = (mControlWrapper.getDuration() * progress) / mVideoProgress.getMax();
            if (mCurrTime != null) {
                mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The final thumb position is converted the same way and seeked to; mIsDragging is cleared
        // before startProgress so the next refresh is not skipped.
        long newPosition = (mControlWrapper.getDuration() * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    /**
     * Empty callback type; the instance is only stored.
     */
    public interface ControlCallback {

    }
}
