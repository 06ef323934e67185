/*
 * Runs a shared "watch together" video screen in which one owner drives playback and other viewers
 * follow. onCreate reads the video link from the "url" extra or the intent data and marks the user
 * as owner when a signature matches. It then builds the player, controller and danmaku view and
 * starts a 3 s timer. On the owner's side the timer posts the current position to setPositionv2,
 * and on viewers' sides it polls getPositionv2. onResume joins the room through getroom. onPause
 * posts a quit message and stores the position. The paused flag is shared between lifecycle calls
 * and the timer thread.
 */
package com.norvanex.moduleplayer.activitys;

import android.Manifest;
import android.app.Dialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.DanmuBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.DanmuEvent;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.moduleplayer.videocontroller.TogetherController;
import com.norvanex.moduleplayer.videocontroller.component.MyDanmakuView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DismissListener2;
import unnamed.NoOpCallback2;
import unnamed.DanmuSendListener;
import unnamed.DialogBuilder;
import unnamed.HttpClientMapper;
import unnamed.HttpRequestFactory;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.PositionQueryCallback;
import unnamed.PositionSaveCallback;
import unnamed.RoomJoinCallback;
import unnamed.UserSession;
import unnamed.VideoStateListener2;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 播放器界面
 */
public class VideoTogetherActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy; receives DanmuEvent posts from
     * EventBus.
     */
    public final DanmuInputHandler busSubscriber = new DanmuInputHandler();
    public TogetherController controller;
    public SuperPlayerView playerView;
    public MyDanmakuView danmakuView;
    /**
     * Replaced in onCreate whenever the intent carries data.
     */
    public String videoUrl = "http://videos.kpie.com.cn/videos/20170526/037DCE54-EECE-4520-AA92-E4002B1F29B0.mp4";
    /**
     * Set to this in onCreate so the inner event handler can build its dialog.
     */
    public VideoTogetherActivity hostActivity4;
    public String userId;
    /**
     * Sent as "startid" with every position request.
     */
    public int startId = 0;

    /**
     * True only when the signature check in onCreate passes; it decides which timer task is
     * created.
     */
    public boolean isOwner = false;
    /**
     * -1 means no room is known yet; onPause sends the quit message only when this differs from -1
     * and startId are sent.
     */
    public int roomId = -1;
    public final ArrayList<DanmuBean> danmuList = new ArrayList<>();
    public TimerTask positionTask;
    public Timer timer;
    /**
     * Written on the main thread by onPause and onResume and read on the Timer thread, where true
     * makes each tick return without a request.
     */
    public boolean paused = false;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {//横屏
        } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {//竖屏

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events are received for the whole life of the
        // activity, including the early-return path below.
        EventBus.getDefault().register(busSubscriber);
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
        applyStatusBarColor(0xFF000000, true);
        // A non-empty "url" extra takes precedence over the intent's data URI.
        String url = getIntent().getStringExtra("url");
        Uri data = null;
        if (!TextUtils.isEmpty(url)) {
            data = Uri.parse(url);
        } else {
            data = getIntent().getData();
        }
        // With no data the error dialog is shown and onCreate returns early, leaving playerView
        // and timer null; onPause, onResume and onDestroy check for that.
        if (data == null) {
            MessageDialog.show(this, getResources().getString(R.string.tip), getResources().getString(R.string.error_msg));
            return;
        }

        videoUrl = data.getQueryParameter("url");
        userId = data.getQueryParameter("userid");
        String sign = data.getQueryParameter("sign");
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        //签名校验通过则为房主
        if (userMsgBean != null) {
            // The user is the owner when md5Hex of their mkey followed by the raw, not yet encoded
            // url parameter equals "sign"; with no logged-in user this stays false.
            if (TextUtils.equals(MiscUtils3.md5Hex(userMsgBean.getMkey() + videoUrl), sign)) {
                isOwner = true;
            }
        }

        // Without a "url" parameter the whole data URI becomes the video link, percent-decoded as
        // UTF-8 (for example "a%20b" becomes "a b"); if decoding fails, the undecoded string is
        // kept.
        if (TextUtils.isEmpty(videoUrl)) {
            videoUrl = data.toString();
            try {
                videoUrl = URLDecoder.decode(videoUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Characters in "-![.:/,%?&=]" are left as they are, so slashes, query separators
                // and existing escapes survive, while for example "a b/c" becomes "a%20b/c".
                videoUrl = Uri.encode(videoUrl, "-![.:/,%?&=]");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        hostActivity4 = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_togethervideo);
        // Asks for storage read/write access with request code 1.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        }, 1);
        playerView = findViewById(R.id.qs);
        playerView.setOnStateChangeListener(new VideoStateListener2(this));
        controller = new TogetherController(this);

        //设置控制器
        controller.addDefaultControlComponent("房间号" + userId, false, videoUrl);
        // The danmaku view is added as a control component before the controller is attached to
        // the player.
        danmakuView = new MyDanmakuView(this);
        controller.addControlComponent(danmakuView);
        playerView.setVideoController(controller);

        //开始播放
        playerView.setUrl(videoUrl);
        playerView.start();


        if (isOwner) {
            positionTask = new TimerTask() {
                @Override
                public void run() {

                    // Runs on the Timer thread; a paused activity or a disabled sync switch skips
                    // only this tick, and later ticks check again.
                    if (paused || !controller.syncEnabled) return;
                    try {
                        // The position is read from the player and the request is built on the
                        // main thread; the call itself is enqueued asynchronously.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Fields sent: the player position (under the key "positon" as
                                // written), the current time in ms, roomid and startid.
                                FormBody.Builder formbody = new FormBody.Builder()
                                        .add("positon", "" + playerView.getCurrentPosition())
                                        .add("t", "" + System.currentTimeMillis())
                                        .add("roomid", "" + roomId)
                                        .add("startid", "" + startId);
                                FormBody body = formbody.build();
                                // A new client with 5 s connect and read timeouts is built for
                                // every tick.
                                OkHttpClient client = HttpClientMapper.newHttpBuilder()
                                        .connectTimeout(5, TimeUnit.SECONDS)
                                        .readTimeout(5, TimeUnit.SECONDS)
                                        .build();
                                Request.Builder reqBuilder = new Request.Builder();


                                // PositionSaveCallback receives the reply for the owner's position
                                // upload.
                                HttpRequestFactory.newCall(new StringBuilder(), "/Together/setPositionv2", reqBuilder, body, client)
                                        .enqueue(new PositionSaveCallback(VideoTogetherActivity.this));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } else {
            positionTask = new TimerTask() {
                @Override
                public void run() {
                    if (paused || !controller.syncEnabled) return;
                    try {
                        // Viewers call requestPosition directly from the Timer thread, since it
                        // reads only fields and enqueues a call.
                        requestPosition(VideoTogetherActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // onDestroy cancels this timer. The task runs every 3 s while the sync switch is on.
        timer = new Timer();
        // The first run comes after 3 s, then one run every 3 s on the timer's own thread, until
        // onDestroy cancels it.
        timer.schedule(positionTask, 3000, 3000);

    }

    /**
     * Sends time, roomid and startid to getPositionv2 and leaves the reply to
     * PositionQueryCallback.
     */
    public static void requestPosition(VideoTogetherActivity activity) {
        FormBody.Builder formbody = new FormBody.Builder()
                .add("t", "" + System.currentTimeMillis())
                .add("roomid", "" + activity.roomId)
                .add("startid", "" + activity.startId);
        FormBody body = formbody.build();
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request.Builder reqBuilder = new Request.Builder();


        HttpRequestFactory.newCall(new StringBuilder(), "/Together/getPositionv2", reqBuilder, body, client)
                .enqueue(new PositionQueryCallback(activity));
    }

    /**
     * A non-static inner class, so it can reach the activity's fields; each DanmuEvent, delivered
     * on the main thread, opens a fresh danmu input dialog.
     */
    public final class DanmuInputHandler {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSelectPageEvent(DanmuEvent danmuEvent) {

            DialogBuilder.Builder builder = new DialogBuilder.Builder(hostActivity4);

            builder.hint = (String) hostActivity4.getText(R.string.please_input);
            builder.title = "not show";
            builder.message = getString(R.string.inputdanmu);
            builder.positiveText = (String) hostActivity4.getText(R.string.senddanmu);
            // The send listener gets the builder as well as the activity, so it can reach the
            // dialog's input.
            builder.positiveListener = new DanmuSendListener(VideoTogetherActivity.this, builder);
            builder.negativeText = (String) hostActivity4.getText(R.string.close);
            builder.negativeListener = new DismissListener2();

            Dialog dialog = builder.create();
            // Touching outside does not close the dialog; only the send or close buttons act on
            // it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Focus is requested only after show(), on the input field of the dialog just built.
            DialogBuilder.inputView.setFocusable(true);
            DialogBuilder.inputView.setFocusableInTouchMode(true);
            DialogBuilder.inputView.requestFocus();

        }
    }


    @Override
    public void onDestroy() {
        // The isRegistered guard means unregister is called only while the subscriber is still
        // registered.
        if (EventBus.getDefault().isRegistered(busSubscriber)) {
            EventBus.getDefault().unregister(busSubscriber);
        }
        super.onDestroy();
        // Releasing the player and cancelling the timer stop playback and any further position
        // ticks after destroy.
        if (playerView != null) playerView.release();
        if (timer != null) timer.cancel();
    }

    @Override
    public void onPause() {
        // Set before anything else, so timer ticks stop as soon as the screen leaves the
        // foreground.
        paused = true;
        super.onPause();
        if (playerView == null) return;

        // In tiny-screen mode playback keeps running in the background.
        if (!playerView.isTinyScreen())
            playerView.pause();


        String mReasonStr = getString(R.string.quitroom);
        // The quit message reads "nickname:quit text", falling back to the not-logged-in string as
        // the name; isadmin is "0" for the owner and "1" for others, and NoOpCallback2 ignores the
        // reply.
        if (!TextUtils.isEmpty(mReasonStr) && roomId != -1) {
            //发送评论
            UserMsgBean userMsgBean = UserSession.getCurrentUser();
            String defaultName = getString(R.string.nologin);
            String name = defaultName;
            if (userMsgBean != null) {
                if (!TextUtils.isEmpty(userMsgBean.getNickname()))
                    name = userMsgBean.getNickname();
            }

            FormBody.Builder formbody = new FormBody.Builder()
                    .add("roomid", "" + roomId)
                    .add("content", name + ":" + mReasonStr)
                    .add("fromid", "")
                    .add("isadmin", isOwner ? "0" : "1");
            FormBody body = formbody.build();
            OkHttpClient client = HttpClientMapper.newHttpBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build();
            Request.Builder reqBuilder = new Request.Builder();

            HttpRequestFactory.newCall(new StringBuilder(), "/Together/senddanmu", reqBuilder, body, client)
                    .enqueue(new NoOpCallback2());
        }


        //记忆播放位置
        if (playerView != null && playerView.getCurrentPosition() != 0) {
            String url = videoUrl;
            MmkvPrefs.putLong(playerView.getCurrentPosition(), url);
        }
    }


    @Override
    public void onResume() {
        // Cleared first, so timer ticks resume along with the screen.
        paused = false;
        super.onResume();
        if (playerView == null) return;


        // The room is joined again on every resume, sending url, name, userid (empty when null)
        // and isadmin; RoomJoinCallback handles the reply.
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        String defaultName = getString(R.string.nologin);
        String name = defaultName;
        if (userMsgBean != null) {
            if (!TextUtils.isEmpty(userMsgBean.getNickname()))
                name = userMsgBean.getNickname();
        }
        FormBody.Builder formbody = new FormBody.Builder()
                .add("url", videoUrl)
                .add("name", name)
                .add("userid", userId == null ? "" : userId)
                .add("isadmin", isOwner ? "0" : "1");
        FormBody body = formbody.build();
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request.Builder reqBuilder = new Request.Builder();

        HttpRequestFactory.newCall(new StringBuilder(), "/Together/getroom", reqBuilder, body, client)
                .enqueue(new RoomJoinCallback(this));

        playerView.resume();
    }


    @Override
    public void onBackPressed() {
        // Back is passed to the activity only when the player view does not handle it.
        if (playerView == null || !playerView.onBackPressed()) {
            super.onBackPressed();
        }
    }


    /**
     * Overrides Activity.setTitle(CharSequence): the text goes to the layout's tv_title view, so
     * it must run after setContentView.
     */
    public void setTitle(CharSequence text) {
        TextView view = findViewById(R.id.tv_title);
        view.setText(text);
    }

}
