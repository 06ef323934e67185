/*
 * Full-screen video player screen. loadIntent reads the URL and name from an intent, both at
 * creation and on onNewIntent. For an http URL with a local m3u8 copy it swaps in a local proxy
 * URL, then resets and starts the player and schedules the optional tiny-screen and full-screen
 * modes. isStartingUp is true for two seconds after creation and again once exit begins, so
 * onPause skips saving the position then. Leaving takes two back presses within 1.5 seconds,
 * unless the player handles the press itself.
 */
package com.norvanex.moduleplayer.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.AppSettings;
import app.web.FileUtils;
import unnamed.MmkvPrefs;
import unnamed.ProxyUtils;
import unnamed.TinyScreenRunnable;
import unnamed.ToastUtils;
import unnamed.VideoStateListener;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class VideoActivity extends BaseActivity {

    public VideoActivity activityContext;

    public SuperPlayerView playerView;
    /**
     * Overwritten by the first loadIntent call in onCreate.
     */
    public String videoUrl = "http://videos.kpie.com.cn/videos/20170526/037DCE54-EECE-4520-AA92-E4002B1F29B0.mp4";
    public String videoName;

    /**
     * Runs the startup timer and the delayed tiny-screen and full-screen tasks; onDestroy clears
     * it and sets it to null.
     */
    public Handler uiHandler = new Handler();
    public boolean smallScreen;
    public boolean fullScreen;
    /**
     * While true, onPause saves neither lastTime nor the playback position.
     */
    public boolean isStartingUp;

    /**
     * Set by the first back press and cleared 1.5 s later by exitHandler.
     */
    public boolean backPressPending = false;
    public Handler exitHandler = new Handler();

    /**
     * The player gets the press first, for example to leave full screen, and the two-press exit
     * runs only if it declines. Presses at 0 s and 1 s exit. Presses at 0 s and 2 s only show the
     * toast again, because the flag was reset at 1.5 s.
     */
    @Override
    public void onBackPressed() {
        if (!playerView.onBackPressed()) {
            if (backPressPending) {
                // Marked as starting up so the onPause that follows finish does not save a
                // position.
                isStartingUp = true;
                if (playerView != null) {
                    playerView.release();
                }
                finish();
            } else {
                ToastUtils.showShortToast(activityContext, getString(R.string.press_more));
                backPressPending = true;
                exitHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressPending = false;
                    }
                }, 1500); // 1.5秒后重置标记
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
        activityContext = this;
        applyStatusBarColor(Color.BLACK, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_txvideo);
        String[] mPermissionList = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        requestPermissions(mPermissionList, 1);
        playerView = findViewById(R.id.qs);
        playerView.setOnStateChangeListener(new VideoStateListener(this));
        // Playback starts inside loadIntent, so isStartingUp is set right after it. Any pause
        // within the next two seconds saves nothing.
        loadIntent(getIntent());

        isStartingUp = true;
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isStartingUp = false;
            }
        }, 2000);


    }

    /**
     * Tiny-screen mode is stopped before release. Both handlers drop their pending callbacks and
     * are set to null, so no delayed task runs after destruction.
     */
    @Override
    public void onDestroy() {
        if (playerView.isTinyScreen()) {
            playerView.stopTinyScreen();
        }
        playerView.release();
        if (exitHandler != null) {
            exitHandler.removeCallbacksAndMessages(null);
            exitHandler = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Runs before super.onNewIntent. The "url", name, "small", "full" extras and data all
        // come from the new intent.
        loadIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * lastTime is recorded whenever the screen is not starting up. The position is saved only when
     * it is non-zero and the video is playing at the time of the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isStartingUp) {
            AppSettings.getInstance().lastTime
                    = System.currentTimeMillis();
            if (playerView != null) {
                if (playerView.getCurrentPosition() != 0) {
                    if (playerView.isPlaying()) {
                        String key=videoUrl;
                        // The key is the current videoUrl, which may already be the encoded form
                        // or the proxy URL set by loadIntent.
                        MmkvPrefs.putLong(playerView.getCurrentPosition(), key);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.resume();
    }

    /**
     * Writes into the layout's tv_title view in place of the window title; super is not called.
     */
    @Override
    public void setTitle(CharSequence title) {
        TextView titleTextView = this.findViewById(R.id.tv_title);
        titleTextView.setText(title);
    }

    public void loadIntent(Intent intent) {
        videoUrl = intent.getStringExtra("url");
        videoName = intent.getStringExtra("name");
        if (TextUtils.isEmpty(videoUrl)) {
            if (intent.getData() != null) {
                videoUrl = intent.getData().toString();
            }
        } else {
            try {
                videoUrl = Uri.encode(videoUrl, "-![.:/,%?&=]");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If neither source gave a URL, it stops with a toast before touching the player.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShortToast(activityContext, "打开视频失败");
            return;
        }
        if (videoUrl.startsWith("http")) {
            // An http URL that has a stored m3u8 copy is replaced by the URL
            // ProxyUtils.startServer returns for that file.
            String localFile = FileUtils.getLocalM3u8Path(videoUrl);
            if (!TextUtils.isEmpty(localFile)) {
                try {
                    videoUrl = ProxyUtils.startServer(localFile);
                } catch (IllegalStateException e) {
                    // The local server did not start: the original URL is played.
                    e.printStackTrace();
                }
            }
        }
        // Without a name extra, the decoded URL becomes the title. A malformed % escape makes
        // decode throw IllegalArgumentException, and then the raw URL is used.
        if (TextUtils.isEmpty(videoName)) {
            try {
                videoName = URLDecoder.decode(videoUrl, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                videoName = videoUrl;
            }
        }
        // A URL ending in "mpg" switches the player to Android's MediaPlayer engine.
        if (videoUrl.endsWith("mpg")) {
            playerView.setPlayerFactory(AndroidMediaPlayerFactory.create());
        }
        // Releases any earlier playback, so a new intent replaces the current video.
        playerView.release();
        //移动网络播放开关
        VideoViewManager.instance().setPlayOnMobileNetwork(true);

        // A new controller is built on every load so that it carries the new title and URL.
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(videoName, false, videoUrl);
        playerView.setVideoController(controller); //设置控制器
        //设置视频地址
        playerView.setUrl(videoUrl);
        //开始播放
        playerView.start();
        // Both delayed tasks run 500 ms after playback starts. The full-screen lambda reads
        // fullScreen when it runs, not when it is posted.
        smallScreen = intent.getBooleanExtra("small", false);
        uiHandler.postDelayed(new TinyScreenRunnable(this), 500);
        fullScreen = intent.getBooleanExtra("full", false);
        uiHandler.postDelayed(() -> {
            if (fullScreen) {
                playerView.startFullScreen();
            }
        }, 500);
    }

}
