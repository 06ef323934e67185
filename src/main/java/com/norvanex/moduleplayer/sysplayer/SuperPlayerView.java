/*
 * A VideoView subclass that plays through ExoPlayer with its own buffer limits and extension
 * renderers, and can move its player container between its own layout, full screen and a floating
 * TCControllerFloat window added through the WindowManager. The float is either a system overlay
 * (startTinyScreen) or an in-app window (startTinyScreenInwindow); its position and size persist
 * in MmkvPrefs. Entering full screen from a float records the float kind in lasttiny, and
 * stopFullScreen reopens that kind one second later. In debuggable builds an ExoPlayer EventLogger
 * is attached and buffering is polled every five seconds. Pause, first-frame rendering and release
 * capture a frame and save duration, position and URL to playback history on a thread pool.
 */
package com.norvanex.moduleplayer.sysplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.RemovePlayViewEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.videocontroller.GeckoWebVideoController;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;
import com.norvanex.moduleplayer.videocontroller.TogetherController;
import com.norvanex.moduleplayer.videocontroller.component.GeckoWebTitleView;
import com.norvanex.moduleplayer.videocontroller.component.GeckoWebVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.StandardTitleView;
import com.norvanex.moduleplayer.videocontroller.component.StandardVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.TitleTogetherView;
import com.norvanex.moduleplayer.videocontroller.component.TogetherControlView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppSettings;
import org.greenrobot.eventbus.EventBus;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import unnamed.PlayerHistoryDao;
import unnamed.ScreenUtils;
import unnamed.BrowserHostView;
import unnamed.ActivityLauncher2;
import unnamed.ImageSaver;
import unnamed.MmkvPrefs;
import unnamed.HttpHelper;
import unnamed.BrowserUtils;
import unnamed.FloatDisplayMode;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.exo.ExoMediaPlayer;
import xyz.doikki.videoplayer.exo.ExoMediaSourceHelper;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class SuperPlayerView extends VideoView {
    /**
     * Period of the buffering poll, and also the delay before the first poll after the logger is
     * attached.
     */
    private static final long BUFFERING_LOG_INTERVAL_MS = 5000;
    private static final String PLAYBACK_LOG_TAG = "ExoPlaybackTrace";
    /**
     * Kept by setVideoController so the float, full-screen and release paths can cast it to one of
     * the three known controller types.
     */
    BaseVideoController mediaController;
    private WindowManager mWindowManager;
    //悬浮窗口布局参数
    private WindowManager.LayoutParams mWindowParams;
    /**
     * Created anew on each entry into a floating mode; its rl_movie child hosts mPlayerContainer
     * while the float is open.
     */
    private TCControllerFloat mControllerFloat;
    private final int OP_SYSTEM_ALERT_WINDOW = 24;
    private Context mContext;
    /**
     * Window screenBrightness read on entering full screen or a float; -99 marks a failed read,
     * and then the window brightness is left untouched on exit.
     */
    private float mBrightness = -1f;
    private final Handler mPlaybackLogHandler = new Handler(Looper.getMainLooper());
    /**
     * elapsedRealtime at which the current buffering stretch began, or -1 when not buffering or
     * when no logger is attached.
     */
    private long mBufferingStartedAtMs = -1L;
    /**
     * Internal ExoPlayer that the analytics logger is attached to; it is null whenever no logger
     * is attached.
     */
    private ExoPlayer mDebugExoPlayer;
    private EventLogger mPlaybackEventLogger;
    /**
     * Re-posts itself every interval only while the debug flag is set and a player is attached, so
     * the chain stops by itself once either becomes false; detachExoPlaybackLogger also removes
     * any pending post.
     */
    private final Runnable mBufferingLogRunnable = new Runnable() {
        @Override
        public void run() {
            ExoPlayer exoPlayer = mDebugExoPlayer;
            if (exoPlayer != null && HttpHelper.debugEnabled) {
                // 2: 缓冲中
                if (exoPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
                    long now = SystemClock.elapsedRealtime();
                    // Only the first poll that sees buffering records the start, so bufferingSince
                    // spans the whole stall. For example, with a stall first seen at 10,000 ms,
                    // the poll at 20,000 ms still reads 10,000 ms.
                    if (mBufferingStartedAtMs < 0L) {
                        mBufferingStartedAtMs = now;
                    }
                    long bufferingSince = mBufferingStartedAtMs;
                    exoPlayer.getCurrentPosition();
                    // The buffered position, the duration and the loading flag are read for the
                    // trace, as the player reports them.
                    exoPlayer.getBufferedPosition();
                    exoPlayer.getDuration();
                    boolean loading = exoPlayer.isLoading();
                    exoPlayer.getPlayWhenReady();
                    exoPlayer.getPlaybackParameters();
                } else {
                    // Any poll outside buffering clears the start, so the next stall is timed from
                    // its own first poll.
                    mBufferingStartedAtMs = -1L;
                }
                mPlaybackLogHandler.postDelayed(this, BUFFERING_LOG_INTERVAL_MS);
            }
        }
    };

    public SuperPlayerView(Context context) {
        super(context);
        initConfig();
        // Several paths cast mContext to Activity (brightness, screen size, BrowserHostView), so
        // they only work when the view is created with an Activity context.
        mContext = context;
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0 to the three-argument constructor, which already runs
        // initConfig and stores the context; the next two lines run those steps again.
        this(context, attrs, 0);
        initConfig();
        mContext = context;
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
        mContext = context;
    }


    /**
     * The callback receives true when the view goes full screen or opens the overlay float, and
     * false when it leaves them.
     */
    public void setFullCallBack(FullScreenCallback mFullCallBack) {
        this.mFullCallBack = mFullCallBack;
    }

    private void initConfig() {
    }

    @Override
    public void setVideoController(BaseVideoController videoController) {
        mediaController = videoController;
        super.setVideoController(videoController);
    }

    public BaseVideoController getMediaController() {
        return mediaController;
    }

    /**
     * Steps run in this order: set the debug flag, install the OkHttp source factory before the
     * player exists, create the player, apply the load control and renderers before
     * mMediaPlayer.initPlayer builds the internal ExoPlayer, and attach the logger last because it
     * reads that built player.
     */
    @Override
    public void initPlayer() {
        enablePlaybackDiagnosticsForDebugBuild();
        configureExoHttpDataSource();
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        setInitOptions();
        try {
            // The player keeps at least 200,000 ms and at most 450,000 ms buffered. Playback
            // starts once 1,500 ms is buffered, or 2,000 ms after a rebuffer.
            int minBufferMs = 200000;
            int maxBufferMs = 450000;
            int bufferForPlaybackMs = 1500;
            int bufferForPlaybackAfterRebufferMs = 2000;
            // Each check requires its first value to be at least the second: both start thresholds
            // are at least 0, min is at least both thresholds, and max is at least min.
            // If any step in this block throws, neither the renderers factory nor the load control
            // is installed, and the player is built with its defaults.
            // The builder checks the rules: both start thresholds are at least 0, min is at least
            // both thresholds, and max is at least min.
            DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
            DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(allocator)
                    .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                    .build();


            DefaultRenderersFactory extensionRendererMode = new DefaultRenderersFactory(getContext());
            // PREFER mode ranks extension renderers ahead of the built-in decoders when both can
            // handle a format.
            extensionRendererMode.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);
            ((ExoMediaPlayer) mMediaPlayer).setRenderersFactory(extensionRendererMode);
            ((ExoMediaPlayer) mMediaPlayer).setLoadControl(loadControl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMediaPlayer.initPlayer();
        // Must follow initPlayer, since the logger reads the mInternalPlayer field that initPlayer
        // fills.
        attachExoPlaybackLogger();

        setOptions();
    }

    private void enablePlaybackDiagnosticsForDebugBuild() {
        // The shared HttpHelper flag is only ever set here, never cleared, so it stays on for the
        // process unless other code resets it.
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpHelper.debugEnabled = true;
        }
    }

    /**
     * Reaches the private mHttpDataSourceFactory of the ExoMediaSourceHelper singleton by
     * reflection. An OkHttp factory that is already there is kept. Otherwise it is replaced with
     * one built on HttpHelper.routingFactory, which affects every later media source from that
     * helper. Any reflection failure is swallowed, and the previous factory stays in place.
     */
    private void configureExoHttpDataSource() {
        try {
            ExoMediaSourceHelper helper = ExoMediaSourceHelper.getInstance(getContext());
            Field field = ExoMediaSourceHelper.class.getDeclaredField("mHttpDataSourceFactory");
            field.setAccessible(true);
            Object current = field.get(helper);
            if (current instanceof OkHttpDataSource.Factory) {
                playbackInfo("OkHttpDataSource already installed");
                return;
            }

            OkHttpDataSource.Factory sourceFactory = new OkHttpDataSource.Factory(HttpHelper.routingFactory);
            String appName = getContext().getApplicationInfo().name;
            // Util.getUserAgent combines the application class name from ApplicationInfo with the
            // app version and platform details.
            sourceFactory.setUserAgent(Util.getUserAgent(getContext(), appName));
            field.set(helper, sourceFactory);
            playbackInfo("OkHttpDataSource installed: " + OkHttpDataSource.Factory.class.getName());
        } catch (Exception e) {
        }
    }

    /**
     * Outside debug builds this only detaches. Otherwise it finds the internal player by
     * reflection, does nothing when it is not an ExoPlayer, and does nothing when the same player
     * already has a logger. Repeated initPlayer calls therefore add no duplicate listener.
     */
    private void attachExoPlaybackLogger() {
        if (!HttpHelper.debugEnabled) {
            detachExoPlaybackLogger();
            return;
        }

        try {
            Field field = ExoMediaPlayer.class.getDeclaredField("mInternalPlayer");
            field.setAccessible(true);
            Object player = field.get(mMediaPlayer);
            if (!(player instanceof ExoPlayer)) {
                return;
            }

            ExoPlayer exoPlayer = (ExoPlayer) player;
            if (mDebugExoPlayer == exoPlayer && mPlaybackEventLogger != null) {
                return;
            }

            // Detaching first removes the listener from any previous player before the new one is
            // tracked.
            detachExoPlaybackLogger();
            mDebugExoPlayer = exoPlayer;
            mPlaybackEventLogger = new EventLogger(PLAYBACK_LOG_TAG);
            // A released player takes no listener, but the poll below is started anyway.
            mDebugExoPlayer.addAnalyticsListener(mPlaybackEventLogger);
            // Removing before posting keeps a single poll chain even when the player is
            // re-attached.
            mPlaybackLogHandler.removeCallbacks(mBufferingLogRunnable);
            mPlaybackLogHandler.postDelayed(mBufferingLogRunnable, BUFFERING_LOG_INTERVAL_MS);
            playbackInfo("ExoPlayer analytics logger attached");
        } catch (Exception e) {
        }
    }

    /**
     * Works when nothing is attached: the null check skips listener removal, and the fields are
     * reset anyway.
     */
    private void detachExoPlaybackLogger() {
        mPlaybackLogHandler.removeCallbacks(mBufferingLogRunnable);
        if (mDebugExoPlayer != null && mPlaybackEventLogger != null) {
            mDebugExoPlayer.removeAnalyticsListener(mPlaybackEventLogger);
        }
        mPlaybackEventLogger = null;
        mDebugExoPlayer = null;
        mBufferingStartedAtMs = -1L;
    }

    private void playbackInfo(String message) {
        HashMap defaultHeaders = HttpHelper.defaultHeaders;
    }

    /**
     * The headers exactly as the caller passed them, including any Accept-Encoding; getHeaders
     * returns this map, while the player gets a filtered copy.
     */
    Map<String, String> urlHeaders;


    /**
     * Returns a null or empty map as the same instance. Otherwise it copies the map in order and
     * drops every Accept-Encoding key regardless of case, leaving the caller's map unchanged. For
     * example, {accept-encoding: gzip, Referer: x} becomes {Referer: x}.
     */
    private Map<String, String> createPlaybackHeaders(Map<String, String> requestHeaders) {
        if (requestHeaders == null || requestHeaders.isEmpty()) {
            return requestHeaders;
        }

        Map<String, String> playbackHeaders = new LinkedHashMap<>(requestHeaders);
        Iterator<Map.Entry<String, String>> iterator = playbackHeaders.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if ("Accept-Encoding".equalsIgnoreCase(entry.getKey())) {
                iterator.remove();
            }
        }
        return playbackHeaders;
    }

    public void setUrlWith(String url, Map<String, String> headers) {
        // Only GONE is undone; an INVISIBLE view stays invisible.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        urlHeaders = headers;
        super.setUrl(url, createPlaybackHeaders(headers));
    }

    @Override
    public void setUrl(String url) {
        // Passing null also clears any headers stored by an earlier setUrlWith.
        setUrlWith(url, null);
    }

    public Map<String, String> getHeaders() {
        return urlHeaders;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        try {
            super.onVideoSizeChanged(width, height);
            // In full screen the orientation follows the video's aspect ratio: 1920x1080 requests
            // landscape, while 720x1280 requests portrait. A square video also gets portrait,
            // because width > height is false. The request is only made when it differs from the
            // current one.
            if (isFullScreen()) {
                int requestedOrientation = getActivity().getRequestedOrientation();
                int orientation = width > height ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                if (requestedOrientation != orientation) {
                    getActivity().setRequestedOrientation(orientation);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in this order: notify the callback, save the orientation and brightness, and tear
     * down any float so the container is back in this view. Then it shows the controller's edge
     * views that fit the video's shape, and calls super last to move the container into full
     * screen.
     */
    @Override
    public void startFullScreen() {
        if (mFullCallBack != null) {
            mFullCallBack.onFullScreenChanged(true);
        }
        // Assumes the context is an Activity. Storing any value here also moves
        // lastrequestedOrientation off 999, which stopFullScreen checks.
        lastrequestedOrientation = ((Activity) getContext()).getRequestedOrientation();
        try {
            mBrightness = getBrightness(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // lasttiny is 0 for the in-app float, 1 for the overlay float and -1 for none;
            // stopFullScreen uses it to reopen the same kind of float.
            if (isTinyScreen()) {
                if (tinyInScreen) {
                    lasttiny = 0;
                } else {
                    lasttiny = 1;
                }
                stopTinyScreenReal();
            } else {
                lasttiny = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int[] videoSize = getVideoSize();
            // A landscape video shows the left/right edge views (position true), and a portrait or
            // square one shows the top/right views; hide false means show.
            if (videoSize[0] > videoSize[1]) {
                toggleControllerEdgeViews(getMediaController(), false, true);
            } else {
                toggleControllerEdgeViews(getMediaController(), false, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.startFullScreen();

    }

    @Override
    public boolean startPlay() {
        return super.startPlay();
    }

    public void addTextureView(Surface surface) {
        // Requires initPlayer to have run, since mMediaPlayer is used without a null check.
        mMediaPlayer.setSurface(surface);
    }

    /**
     * True when the current float was opened by startTinyScreenInwindow, false when it was opened
     * by startTinyScreen.
     */
    boolean tinyInScreen;

    public boolean isTinyInScreen() {
        return tinyInScreen;
    }

    public void setTinyInScreen(boolean tinyInScreen) {
        this.tinyInScreen = tinyInScreen;
    }

    /**
     * 小屏
     */
    @Override
    public void startTinyScreen() {

        // The one-shot goMusic preference is read and cleared before anything else, so it applies
        // only to this call even when opening fails.
        tinyInScreen = false;
        boolean goMusic = MmkvPrefs.getBoolean("goMusic", false);
        MmkvPrefs.putBoolean("goMusic", false);
        try {
            mBrightness = getBrightness(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When already floating, the only effect is switching the float to music mode on request,
        // starting playback if it is paused.
        if (mIsTinyScreen) {
            if (goMusic) {
                if (mControllerFloat != null) {
                    mControllerFloat.goMusic();
                    if (!isPlaying()) {
                        startPlay();
                    }
                }
            }
        } else {
            try {
                // Without overlay permission it only requests the permission and returns; the
                // caller must call again once it is granted.
                if (!Settings.canDrawOverlays(getContext())) {
                    ActivityLauncher2.requestOverlayPermission(mContext);
                } else {
                    mIsTinyScreen = true;
                    mControllerFloat = new TCControllerFloat(getContext(), this);
                    TCControllerFloat.ControllerCallback callback = getFloatCallBack();
                    mControllerFloat.setCallback(callback);
                    bindControllerFloatCallback(callback);
                    ViewGroup contentView = getContentView();
                    if (contentView == null) {
                        // mIsTinyScreen was set early, so it is cleared again when there is no
                        // content view.
                        mIsTinyScreen = false;
                        return;
                    }

                    // The container must leave this view before rl_movie can take it, since a view
                    // has one parent.
                    removeView(mPlayerContainer);
                    // Counts open floats. Only this overlay path increments it; it is decremented
                    // on a failure before the window is added, and in stopTinyScreenReal's
                    // non-music path.
                    AppSettings.sCounter++;
                    // 12: 小窗播放状态
                    setPlayerState(12);
                    // Builds a fresh mWindowParams of overlay type, sized and placed from the
                    // saved preferences.
                    mWindowManager = getWindowManager();
                    boolean windowAdded = false;
                    try {
                        ViewGroup tcPlayer = mControllerFloat.findViewById(R.id.rl_movie);
                        // Index 0 puts the video behind the float's other children.
                        tcPlayer.addView(mPlayerContainer, 0);
                        mWindowManager.addView(mControllerFloat, mWindowParams);
                        // Separates failures before addView from those after: only an earlier
                        // failure rolls back the counter and the container, while a later one
                        // leaves the window showing.
                        windowAdded = true;
                        enterControllerFloatMode();
                        if (goMusic) {
                            if (mControllerFloat != null) {
                                mControllerFloat.goMusic();
                                if (!isPlaying()) {
                                    startPlay();
                                }
                            }
                        }
                        if (mFullCallBack != null) {
                            mFullCallBack.onFullScreenChanged(true);
                        }
                    } catch (Exception e) {
                        if (!windowAdded) {
                            AppSettings.sCounter--;
                            restoreContainerAfterFailedFloat();
                        }
                        Toast.makeText(getContext(), "悬浮失败", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Resumes playback once the container sits in the float window.
                    resume();
                }
            } catch (Exception e) {
                Toast.makeText(getContext(), "悬浮失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * 应用内小窗播放
     */
    public void startTinyScreenInwindow() {
        // Works like startTinyScreen but needs no overlay permission. It also differs when already
        // floating: goMusic switches mode without starting playback, and the brightness is read
        // only when a new float is opened.
        tinyInScreen = true;
        boolean goMusic = MmkvPrefs.getBoolean("goMusic", false);
        MmkvPrefs.putBoolean("goMusic", false);
        if (mIsTinyScreen) {
            if (goMusic) {
                if (mControllerFloat != null) {
                    mControllerFloat.goMusic();
                    return;
                }
            }
        } else {
            try {
                mBrightness = getBrightness(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIsTinyScreen = true;
            mControllerFloat = new TCControllerFloat(getContext(), this);
            TCControllerFloat.ControllerCallback callback = getFloatCallBack();
            mControllerFloat.setCallback(callback);
            bindControllerFloatCallback(callback);
            // When there is no content view, only the flag is reset; the new float and its
            // callback stay assigned.
            if (getContentView() != null) {
                removeView(mPlayerContainer);
                // 12: 小窗播放状态
                setPlayerState(12);
                mWindowManager = getWindowManager();
                // The type is set again after getWindowManager, which recreates mWindowParams, and
                // it falls back to an ordinary application window when the overlay is not allowed.
                mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                if (!Settings.canDrawOverlays(getContext())) {
                    // 没有悬浮窗权限时只在应用内显示
                    mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                }
                boolean windowAdded = false;
                try {
                    ViewGroup tcPlayer = mControllerFloat.findViewById(R.id.rl_movie);
                    tcPlayer.addView(mPlayerContainer, 0);
                    mWindowManager.addView(mControllerFloat, mWindowParams);
                    windowAdded = true;
                    enterControllerFloatMode();
                    if (goMusic) {
                        if (mControllerFloat != null) {
                            mControllerFloat.goMusic();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure before the window is added restores the container to this view.
                    if (!windowAdded) {
                        restoreContainerAfterFailedFloat();
                    }
                    Toast.makeText(getContext(), "悬浮播放失败2", Toast.LENGTH_SHORT).show();
                    return;
                }
                resume();
            } else {
                mIsTinyScreen = false;
            }
        }
    }

    /**
     * The container's parent may be this view or rl_movie, for example when tcPlayer.addView
     * succeeded but the WindowManager add threw. It is detached from whichever parent it has,
     * re-added at full size, and the player state returns to normal.
     */
    private void restoreContainerAfterFailedFloat() {
        mIsTinyScreen = false;
        if (mPlayerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        }
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 10: 普通播放状态
        setPlayerState(10);
    }

    /**
     * Only the three known controller types receive the float callback; any other controller
     * receives none.
     */
    private void bindControllerFloatCallback(TCControllerFloat.ControllerCallback callback) {
        if (mediaController instanceof GeckoWebVideoController) {
            ((GeckoWebVideoController) mediaController).setFloatCallBack(callback);
        } else if (mediaController instanceof StandardVideoController) {
            ((StandardVideoController) mediaController).setFloatCallBack(callback);
        } else if (mediaController instanceof TogetherController) {
            ((TogetherController) mediaController).setFloatCallBack(callback);
        }
    }


    private WindowManager getWindowManager() {
        // Each call replaces mWindowParams, so any change made to the previous params, such as the
        // type, is lost.
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = new WindowManager.LayoutParams();

        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // NOT_FOCUSABLE keeps key input with the windows below, and NOT_TOUCH_MODAL passes touches
        // outside the float to the windows behind it.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;

        int[] xy = getPlayerHeightWidth();


        int inx = MmkvPrefs.getInt(0, "wmparams_x");
        int iny = MmkvPrefs.getInt(0, "wmparams_y");
        // The saved x must lie between 0 and screen width minus float width, otherwise it resets
        // to 0. For example, a 1080 px screen with a 720 px float allows 0 to 360, so a saved 500
        // becomes 0; y is checked the same way against the heights.
        if (inx < 0 || inx > (xy[3] - xy[1])) {
            inx = 0;
        }
        if (iny < 0 || iny > (xy[2] - xy[0])) {
            iny = 0;
        }
        mWindowParams.x = inx;
        mWindowParams.y = iny;
        mWindowParams.width = xy[1];
        mWindowParams.height = xy[0];
        return mWindowManager;
    }

    /**
     * Returns {floatHeight, floatWidth, screenHeight, screenWidth}. For example, a portrait phone
     * of 1080x2340 with no saved size gets width 1080-50=1030 and height 1030*11/16=708. Both
     * values pass the checks below, and 1030x708 is saved.
     */
    private int[] getPlayerHeightWidth() {

        int[] xy = {0, 0, 0, 0};

        int width = PlayerUtils.getScreenWidth(getContext(), false);
        int height = PlayerUtils.getScreenHeight(getContext(), false);


        int inwidth = MmkvPrefs.getInt(-1, "wmparams_widthv3v");
        int inheight = MmkvPrefs.getInt(-1, "wmparams_heightv3v");

        int orientation = this.getResources().getConfiguration().orientation;
        int defaultHeight;
        // When a width is saved but no height is, the fallback height is 200.
        if (inwidth != -1) {
            defaultHeight = 200;
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inwidth = width / 3;
            } else {
                // In portrait a tablet gets half the screen width, and other devices get the full
                // width minus 50.
                inwidth = BrowserUtils.isTablet(mContext) ? width / 2 : width - 50;
            }
            defaultHeight = inwidth * 11 / 16;
        }

        if (inheight == -1) {
            inheight = defaultHeight;

        }

        // A width of 200 or less, or one wider than the screen, resets to a third of the width in
        // landscape or two thirds in portrait.
        if (inwidth <= 200 || inwidth > width) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inwidth = width / 3;
            } else {
                inwidth = width * 2 / 3;
            }
        }


        // An out-of-range height becomes 16:9 of the final width; for example, width 720 gives
        // 405.
        if (inheight <= 100 || inheight > height - 200) {
            inheight = inwidth * 9 / 16;

        }


        // The normalized values are written back, so the next float starts from them.
        MmkvPrefs.putInt(inwidth, "wmparams_widthv3v");
        MmkvPrefs.putInt(inheight, "wmparams_heightv3v");

        xy[0] = inheight;
        xy[1] = inwidth;
        xy[2] = height;
        xy[3] = width;
        return xy;
    }

    /**
     * 调整小窗口尺寸
     *
     * @param width  调整的宽度
     * @param height 调整的高度
     * @param after  是否保存调整后的尺寸
     */
    final void updateViewSizwScreen(int width, int height, boolean after) {
        // Requires a float to have been opened, since it uses mWindowParams, mWindowManager and
        // mControllerFloat. Width is clamped to 200 up to the screen width. A height under 200
        // becomes 200, and one above the full-screen height becomes that height minus 100: with
        // 2340 px, 2500 gives 2240, while exactly 2340 stays. Sizes are saved only when after is
        // true.
        try {
            int windowWidth = ScreenUtils.getScreenWidth((Activity) mContext);
            int windowHeight = ScreenUtils.getFullScreenHeight((Activity) mContext);
            if (width < 200) {
                width = 200;
            } else if (width > windowWidth) {
                width = windowWidth;
            }
            mWindowParams.width = width;

            if (height < 200) {
                height = 200;
            } else if (height > windowHeight) {
                height = windowHeight - 100;
            }
            mWindowParams.height = height;
            if (after) {
                MmkvPrefs.putInt(width, "wmparams_widthv3v");
                MmkvPrefs.putInt(mWindowParams.height, "wmparams_heightv3v");
            }
            mWindowManager.updateViewLayout(mControllerFloat, mWindowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    FullScreenCallback mFullCallBack;

    public interface FullScreenCallback {
        void onFullScreenChanged(boolean fullScreen);
    }

    /**
     * Written by startFullScreen and read one second after stopFullScreen to choose which float to
     * reopen.
     */
    int lasttiny = -1;
    /**
     * 999 stands for "startFullScreen has not yet stored an orientation" in stopFullScreen's
     * check.
     */
    int lastrequestedOrientation = 999;


    /**
     * 退出小窗播放
     */
    private void stopTinyScreenReal() {
        // Does nothing unless a float is open. The window brightness first returns to -1, meaning
        // it follows the system value, unless the earlier read failed.
        try {
            if (mIsTinyScreen) {
                try {
                    if (mBrightness != -99) {
                        Window localWindow = ((Activity) mContext).getWindow();
                        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
                        localLayoutParams.screenBrightness = -1;
                        localWindow.setAttributes(localLayoutParams);
                    }
                } catch (Exception e) {

                }

                ViewGroup contentView = getContentView();
                // With no content view it returns and the float stays open.
                if (contentView == null) return;

                // In music mode the float window stays and the counter is untouched; only the
                // non-music path takes the player back.
                if (!mControllerFloat.isMusic()) {
                    AppSettings.sCounter--;
                    // The window is removed first, then the container leaves rl_movie and rejoins
                    // this view at full size.
                    mWindowManager.removeView(mControllerFloat);
                    ViewGroup tcPlayer = mControllerFloat.findViewById(R.id.rl_movie);
                    tcPlayer.removeView(mPlayerContainer);
                    FrameLayout.LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    addView(mPlayerContainer, params);
                    mIsTinyScreen = false;
                    tinyInScreen = false;
                    // 10: 普通播放状态
                    setPlayerState(10);
                    exitControllerFloatMode();
                    Context c = getContext();
                    // For the main activity, its class is relaunched only when it is not the top
                    // activity. For other activities, every tracked instance of the context's
                    // class is scheduled to come to the front.
                    if (BrowserUtils.isMainActivity(mContext)) {
                        if (!isTopActivity(c)) {
                            if (c instanceof Activity) {
                                Intent intent = new Intent(BaseApplication.getAppContext(), c.getClass());
                                getContext().startActivity(intent);
                            } else {
                                Toast.makeText(c, "悬浮播放失败4", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        List<WeakReference<Activity>> activitylist = BaseApplication.getAppContext().getActivities();
                        for (int i = 0; i < activitylist.size(); i++) {
                            Activity activity = activitylist.get(i).get();
                            if (activity.getClass() == c.getClass()) {
                                long lastTime = AppSettings.getInstance().lastTime;

                                // The delay is 5000 ms minus the time since lastTime, with at
                                // least 80: a lastTime 1,200 ms ago gives 3,800 ms, while one
                                // 7,000 ms ago gives a negative value and so 80.
                                long shutdown = 5000 - (System.currentTimeMillis() - lastTime);
                                if (shutdown <= 0) {
                                    shutdown = 80;
                                }


                                // new Handler() binds to the calling thread's looper, so this must
                                // run on a looper thread.
                                new Handler().postDelayed(new BringToFrontTask(activity), shutdown);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * When set, stopTinyScreen(boolean) posts a RemovePlayViewEvent before tearing down the float.
     */
    boolean fromYouXuanClose;

    public void setFromYouXuanClose(boolean fromYouXuanClose) {
        this.fromYouXuanClose = fromYouXuanClose;
    }

    public boolean isFromYouXuanClose() {
        return fromYouXuanClose;
    }

    @Override
    public void stopTinyScreen() {
        try {
            if (mFullCallBack != null) {
                // The callback is told false even when no float is open.
                mFullCallBack.onFullScreenChanged(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopTinyScreenReal();

    }

    public void stopTinyScreen(boolean brelease) {
        if (fromYouXuanClose) {
            RemovePlayViewEvent removePlayViewEvent = new RemovePlayViewEvent();
            EventBus.getDefault().post(removePlayViewEvent);
        }
        // Pausing through the override also captures a frame and saves history before the float
        // closes.
        if (brelease) {
            pause();
        }
        stopTinyScreen();

    }

    @Override
    public void stopFullScreen() {
        try {
            // Resets the window brightness to the system value, unless the earlier brightness read
            // failed.
            if (mBrightness != -99) {
                Window localWindow = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
                localLayoutParams.screenBrightness = -1;
                localWindow.setAttributes(localLayoutParams);
            }
        } catch (Exception e) {

        }


        try {
            // The orientation is released only when auto-rotate is on (1 is assumed if the setting
            // is missing) and startFullScreen has stored an orientation; since nothing resets the
            // field, this holds after the first full-screen entry.
            if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1) != 0) {
                if (lastrequestedOrientation != 999) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The float reopens after 1000 ms, and lasttiny is read when the task runs. When a
            // float is restored the callback is not told false; only startTinyScreen then tells it
            // true.
            if (lasttiny != -1) {
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lasttiny == 0) {
                            startTinyScreenInwindow();
                        } else {
                            startTinyScreen();
                        }
                    }
                }, 1000);
            } else {
                if (mFullCallBack != null) {
                    mFullCallBack.onFullScreenChanged(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.WEBVIEW, "resume"));


        try {
            BaseVideoController controller = getMediaController();
            // Hides both the left/right and top/right edge views before super leaves full screen.
            toggleControllerEdgeViews(controller, true, true);
            toggleControllerEdgeViews(controller, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.stopFullScreen();
    }



    boolean scrollNoHide;

    public void setScrollNoHide(boolean scrollNoHide) {
        this.scrollNoHide = scrollNoHide;
    }

    public boolean isScrollNoHide() {
        return scrollNoHide;
    }

    /**
     * Truncates the window's float brightness to an int: the unset value -1 stays -1, 0.6 gives 0
     * and 1.0 gives 1. It returns -99 when the context is not an Activity or the read fails;
     * callers only compare the result with -99.
     */
    public static int getBrightness(Context paramContext) {
        ContentResolver localContentResolver = paramContext.getContentResolver();
        int i = 0;
        try {
            WindowManager.LayoutParams localLayoutParams = ((Activity) paramContext).getWindow().getAttributes();
            i = (int) localLayoutParams.screenBrightness;
        } catch (Exception localSettingNotFoundException) {
            localSettingNotFoundException.printStackTrace();
            i = -99;
        }
        return i;
    }

    /**
     * Steps run in this order: detach the logger, close any float, and save history with a frame
     * while the player still reports a duration above 0. Then it destroys the controller (only the
     * Gecko and Standard types have destory; all types lose their components), releases the
     * player, and reapplies the fullscreen settings 800 ms later.
     */
    @Override
    public void release() {
        detachExoPlaybackLogger();
        stopTinyScreenReal();
        long duration = getDuration();
        // getpos returns the stored position field without querying the player.
        long position = getpos();
        if (duration > 0) {
            captureAndSaveFavicon(duration, position);
        }
        try {
            if (mediaController != null) {
                if (mediaController instanceof GeckoWebVideoController) {
                    ((GeckoWebVideoController) mediaController).destory();
                } else if (mediaController instanceof StandardVideoController) {
                    ((StandardVideoController) mediaController).destory();
                }
                mediaController.removeAllControlComponent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.release();
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppSettings.applyFullscreen(getActivity());
            }
        }, 800);

    }

    @Override
    public void replay(boolean resetPosition) {
        try {
            if (resetPosition) {
                mCurrentPosition = 0;
            } else {
                // Without a reset, the next prepare starts 4653 past the stored position, for
                // example 60000 becomes 64653.
                mCurrentPosition = mCurrentPosition + 4653;
            }
            addDisplay();
            startPrepare(true);
            mPlayerContainer.setKeepScreenOn(true);
            // A positive resume value saved under this URL is reset to 0.
            if (MmkvPrefs.getLong(0l, getUrl()) > 0l) {
                MmkvPrefs.putLong(0l, getUrl());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        // Guards against a call before initPlayer or after the player is gone.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public String getUrl() {
        return mUrl;
    }

    public TCControllerFloat.ControllerCallback getFloatCallBack() {
        // Each call makes a new listener bound to this view.
        TCControllerFloat.ControllerCallback callback = new FloatModeListener(this) {

            @Override
            public void onWindowMoved(int x, int y) {
                // The position goes to both the window and the preferences, so getWindowManager
                // can restore it next time, within its bounds check.
                mWindowParams.x = x;
                mWindowParams.y = y;
                MmkvPrefs.putInt(mWindowParams.x, "wmparams_x");
                MmkvPrefs.putInt(mWindowParams.y, "wmparams_y");
                mWindowManager.updateViewLayout(mControllerFloat, mWindowParams);

            }

            @Override
            public void onDisplayModeChanged(FloatDisplayMode displayMode) {
                if (mControllerFloat != null) {
                    mControllerFloat.setFloatDisplayMode(displayMode);
                }
            }

            @Override
            public void onFullScreenChanged(boolean isMax2Small) {
                // With a BrowserHostView context, true resets the host, while false pauses, closes
                // the float and clears the host's flags and input. Any other context stops the
                // float and pauses.
                if (mContext instanceof BrowserHostView) {
                    if (isMax2Small) {
                        ((BrowserHostView) mContext).resetState();
                    } else {

                        pause();
                        stopTinyScreenReal();
                        ((BrowserHostView) mContext).setFlags(false, false);

                        ((BrowserHostView) mContext).clearInput();
                    }
                } else {
                    stopTinyScreen(true);
                }
            }
        };
        return callback;
    }

    /**
     * hide chooses hide or show, and position chooses hideLeftRightView (true) or hideTopRightView
     * (false) on each of the six known component types. Other components and other controller
     * types are left alone.
     */
    private void toggleControllerEdgeViews(BaseVideoController controller, boolean hide, boolean position) {
        if (controller == null) return;
        LinkedHashMap<IControlComponent, Boolean> components = null;
        if (controller instanceof GeckoWebVideoController) {
            components = ((GeckoWebVideoController) controller).getmControlComponents();
        } else if (controller instanceof StandardVideoController) {
            components = ((StandardVideoController) controller).getmControlComponents();
        } else if (controller instanceof TogetherController) {
            components = ((TogetherController) controller).getmControlComponents();
        }
        if (components != null) {
            Iterator<Map.Entry<IControlComponent, Boolean>> iterator = components.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<IControlComponent, Boolean> entry = iterator.next();
                IControlComponent key = entry.getKey();
                if (key instanceof GeckoWebVodControlView) {
                    if (position) {
                        ((GeckoWebVodControlView) key).hideLeftRightView(hide);
                    } else {
                        ((GeckoWebVodControlView) key).hideTopRightView(hide);
                    }
                } else if (key instanceof GeckoWebTitleView) {
                    if (position) {
                        ((GeckoWebTitleView) key).hideLeftRightView(hide);
                    } else {
                        ((GeckoWebTitleView) key).hideTopRightView(hide);
                    }
                } else if (key instanceof StandardVodControlView) {
                    if (position) {
                        ((StandardVodControlView) key).hideLeftRightView(hide);
                    } else {
                        ((StandardVodControlView) key).hideTopRightView(hide);
                    }
                } else if (key instanceof StandardTitleView) {
                    if (position) {
                        ((StandardTitleView) key).hideLeftRightView(hide);
                    } else {
                        ((StandardTitleView) key).hideTopRightView(hide);
                    }
                } else if (key instanceof TogetherControlView) {
                    if (position) {
                        ((TogetherControlView) key).hideLeftRightView((hide));
                    } else {
                        ((TogetherControlView) key).hideTopRightView((hide));
                    }
                } else if (key instanceof TitleTogetherView) {
                    if (position) {
                        ((TitleTogetherView) key).hideLeftRightView(hide);
                    } else {
                        ((TitleTogetherView) key).hideTopRightView(hide);
                    }
                }
            }
        }
    }


    private void enterControllerFloatMode() {
        // Only the three known controller types switch into float controls;
        // exitControllerFloatMode mirrors this.
        if (mediaController instanceof GeckoWebVideoController) {
            ((GeckoWebVideoController) mediaController).enterFloatControlMode();
        } else if (mediaController instanceof StandardVideoController) {
            ((StandardVideoController) mediaController).enterFloatControlMode();
        } else if (mediaController instanceof TogetherController) {
            ((TogetherController) mediaController).enterFloatControlMode();
        }
    }


    private void exitControllerFloatMode() {
        if (mediaController instanceof GeckoWebVideoController) {
            ((GeckoWebVideoController) mediaController).exitFloatControlMode();
        } else if (mediaController instanceof StandardVideoController) {
            ((StandardVideoController) mediaController).exitFloatControlMode();
        } else if (mediaController instanceof TogetherController) {
            ((TogetherController) mediaController).exitFloatControlMode();
        }
    }

    // 通过反射检查指定的 AppOps 权限，反射失败时视为允许
    private boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int result;
        try {
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            // Outside an incoming binder call, Binder.getCallingUid gives this process's own uid.
            // Any mode other than MODE_ALLOWED, such as ignored or default, returns false.
            result = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            return true;
        }
        return result == AppOpsManager.MODE_ALLOWED;
    }


    public long getpos() {
        return mCurrentPosition;
    }


    private boolean isTopActivity(Context namecontext) {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) namecontext.getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the class of the first running task's top activity and matches it by substring, so
        // any class name containing the context's simple name counts as top.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentActivity = cn.getClassName();
        if (currentActivity.contains(namecontext.getClass().getSimpleName())) {
            isTop = true;
        }
        return isTop;
    }

    /**
     * 截取当前画面，并与时长、播放位置一起异步保存到播放记录
     */
    private void captureAndSaveFavicon(final long n, final long position) {
        // Takes the screenshot on the calling thread, and does the file write and history update
        // on the pool. Each call writes a new file named with the current milliseconds. Without a
        // bitmap the record is saved with a null path. mUrl is read when the task runs, not when
        // it is queued.
        try {
            final Bitmap bitmap = doScreenShot();

            if (bitmap != null) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String filename = "video_shot_" + System.currentTimeMillis() + ".bin";
                            String path = ImageSaver.saveBitmap(bitmap, filename);
                            //时长不大于0时按0保存
                            PlayerHistoryDao.updatePlayback(n > 0 ? n : 0, position, mUrl, path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        PlayerHistoryDao.updatePlayback(n > 0 ? n : 0, position, mUrl, null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // 3: 开始渲染画面后截取一帧
        if (what == 3) {
            // Each first-frame event saves a history record with a fresh frame.
            captureAndSaveFavicon(getDuration(), getpos());
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Every pause writes a frame and history record, then reapplies the fullscreen settings.
        captureAndSaveFavicon(getDuration(), getpos());
        AppSettings.applyFullscreen(getActivity());
    }
}
