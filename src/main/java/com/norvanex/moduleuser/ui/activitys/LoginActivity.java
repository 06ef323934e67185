/*
 * Runs the signed-in user's account screen, where the user can view the profile, edit it, bind
 * accounts and choose cloud sync. onCreate lays out and themes the views, binds the fields and
 * sets up the sync switches, then fills the profile rows through onLoginSucceeded. onLoginFinished
 * asks CloudClient to check the session and, on a non-null answer, calls onLoginSucceeded again,
 * so every server-side profile change passes through that pair. A picked image goes from
 * onActivityResult through compressImage to uploadAvatar. The wx bind flow is driven by the shared
 * wx_key and szTime fields: showWxBind starts pollWxBind and tickWxCountdown, and each of them
 * stops once wx_key is cleared.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.UploadBean;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.CustomNewUiHeader;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleqqlogin.LoginBaseActivity;
import com.norvanex.moduleuser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtil;
import unnamed.BackClickListener;
import unnamed.BookmarkSyncRunnable2;
import unnamed.ClipboardUtil;
import unnamed.ActivityLauncher2;
import org.greenrobot.eventbus.EventBus;
import com.norvanex.modulebase.events.HomeActivityEvent;
import unnamed.CloudClient;
import unnamed.DismissTipTask;
import unnamed.EditHeadClickListener;
import unnamed.EditNameClickListener;
import unnamed.ResetPasswordClickListener;
import unnamed.EmailBindClickListener;
import app.web.FileUtils;
import unnamed.HttpClientMapper;
import unnamed.HttpRequestFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.RequestBuilder;
import unnamed.LoginBindClickListener;
import unnamed.LoginCheckedListener;
import unnamed.LoginPostDelayTask;
import unnamed.LoginSwitchListener;
import unnamed.LoginSyncClick;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.MultiTaskRunnable2;
import unnamed.Notifier;
import unnamed.PackageChecks;
import unnamed.PasswordSwitchListener;
import unnamed.PasswordSyncRunnable;
import unnamed.ProfileLoadCallback;
import unnamed.ScreenUtils;
import unnamed.ShowFileNotFoundTask;
import unnamed.StatusBarUtil;
import unnamed.ThemeColorMapper;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Inherits hostActivity5 and startQqAuth from LoginBaseActivity, and overrides its
 * onLoginSucceeded and onLoginFinished hooks.
 */
public class LoginActivity extends LoginBaseActivity {
    public ImageView avatar_img_iv;
    public TextView user_name_tv;
    public TextView user_id_tv;
    public TextView phone_login_status;
    public TextView email_login_status;
    public TextView wx_login_status;
    public TextView qq_login_status;
    public TextView time;
    /**
     * Seconds left in the wx bind countdown. showWxBind sets it to 480 (8 * 60) when it creates a
     * new key, and tickWxCountdown lowers it by one each second.
     */
    public int szTime;
    /**
     * True when the screen was opened from a login, either through the "from_login" extra or the
     * "qqlogin" tag. When set, it moves the sync rows into one card, reads the pending cloud
     * choice and queries the server's sync state.
     */
    public boolean fromLogin;
    public SwitchCompat bookmark_cloud_switch;
    public SwitchCompat history_cloud_switch;
    public SwitchCompat password_cloud_switch;
    public TextView cloud_services_done;
    /**
     * True only while setBookmarkChecked, setPasswordChecked or initCloudSwitches is changing a
     * switch from code. setChecked calls any attached change listener at once, so the flag marks
     * that call as a change made by the code and not a tap.
     */
    public boolean skip_next_checked_listener;
    /**
     * Whether a stored per-account bookmark choice was found for this login. initCloudSwitches
     * sets it from the stored int being 0 or higher.
     */
    public boolean pending_cloud_choice;
    public boolean unused_activity_state;

    public static final int MODE_DEFAULT = 0;

    //修改头像
    private final String api_editHeadimg = "/User/editHeadimg";
    //修改昵称
    private final String api_editNickname = "/User/editNickname";
    //守候绑定
    private final String api_waitwxbind = "/User/waitwxbind";

    private final String empty_cloud_tip = "";

    /**
     * The user shown by the last onLoginSucceeded that found a session. updateProfile needs it for
     * the cookie and returns early while it is null, and showWxBind reads its wx field.
     */
    @SuppressLint("HandlerLeak")
    public UserMsgBean userMsg;

    /**
     * The live wx bind key, which is the current user's mkey. It is non-empty only while a bind is
     * running, and the countdown, the poll, the copy button and onDestroy all read it or reset it
     * to empty_cloud_tip.
     */
    public String wx_key = empty_cloud_tip;

    private static final String KEY_PENDING_CLOUD_CHOICE =
        "bookmark_cloud_login_pending_choice_";

    /**
     * Builds a stored-preference key that is different for each account. The mkey is hashed to hex
     * and appended to KEY_PENDING_CLOUD_CHOICE, so a choice saved for one account never applies to
     * another.
     */
    public static String buildPendingChoiceKey() {
        UserMsgBean user = UserSession.getCurrentUser();
        String mkey = user == null ? "" : user.getMkey();
        // When there is no user or the mkey is empty, every such case shares the fixed suffix
        // "unknown", which gives "bookmark_cloud_login_pending_choice_unknown".
        if (TextUtils.isEmpty(mkey)) {
            mkey = "unknown";
        } else {
            mkey = MiscUtils3.md5Hex(mkey);
        }
        return KEY_PENDING_CLOUD_CHOICE + mkey;
    }

    /**
     * Keeps the first 3 and last 4 characters of the number, so "13812345678" becomes
     * "138****5678" and a 7-character "1234567" becomes "123****4567". Null, empty or shorter
     * input is returned unchanged.
     */
    public static String maskPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Fills the avatar, name, id and bind-status rows from UserSession's current user. With no
     * user, it clears the saved login message and offers a dialog that sends the user back to the
     * main screen to log in. onCreate calls it, and so does each successful onLoginFinished.
     */
    @Override
    public final void onLoginSucceeded() {
        UserMsgBean user = UserSession.getCurrentUser();
        if (user != null) {
            userMsg = user;
            // Shows the nologintitle drawable while the image loads and when it fails. The image
            // is centre-cropped and then clipped to a circle.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.nologintitle)
                    .error(R.drawable.nologintitle)
                    .transform(new CenterCrop(), new CircleCrop());
            try {
                // Glide is given the application context, not the activity. Any exception from
                // starting the load is dropped, so a failed avatar load never stops the rows below
                // it from being filled.
                RequestBuilder<Drawable> request = Glide.with(BaseApplication.getAppContext())
                        .load(userMsg.getImg());
                request.apply(options);
                request.into(avatar_img_iv);
            } catch (Exception e) {
            }
            user_name_tv.setText(userMsg.getNickname());
            // The id is shown between fixed text, so id 57 is displayed as the user_id_prefix
            // string followed by "305700".
            user_id_tv.setText(LoginActivity.this.getString(R.string.user_id_prefix) + "30" + userMsg.getId() + "00");
            // 邮箱
            if (!TextUtils.isEmpty(userMsg.getMailbox())) {
                String email = userMsg.getMailbox();
                if (!TextUtils.isEmpty(email) && email.contains("@")) {
                    String sign = "@";
                    int start = email.indexOf(sign);
                    if (start > 1) {
                        String not_empty = email.substring(0, 1);
                        String empty = "****";
                        String not_empty2 = email.substring(start);
                        email = not_empty + empty + not_empty2;
                    }
                }
                email_login_status.setText(email);
                // A bound address loses the row's background and takes the secondary text colour.
                // The not-bound branch changes only the text.
                email_login_status.setBackground(null);
                email_login_status.setTextColor(getResources().getColor(R.color.profile_text_secondary));
            } else {
                email_login_status.setText(R.string.not_bind);
            }
            // 手机
            if (!TextUtils.isEmpty(userMsg.getTel())) {
                phone_login_status.setText(maskPhone(userMsg.getTel()));
            } else {
                phone_login_status.setText(R.string.not_bind);
            }
            // QQ
            if (!TextUtils.isEmpty(userMsg.getQq())) {
                qq_login_status.setText(R.string.have_bind);
            } else {
                qq_login_status.setText(R.string.not_bind);
            }
            // 微信
            if (!TextUtils.isEmpty(userMsg.getWx())) {
                wx_login_status.setText(R.string.have_bind);
            } else {
                wx_login_status.setText(R.string.not_bind);
            }
        } else {
            // No current user, so the saved login message is cleared first. Nothing later in this
            // screen then finds a session that is half valid.
            MmkvPrefs.saveLoginMessage("");
            MessageDialog.show(hostActivity5, getResources().getString(R.string.xieyi), getString(R.string.login_fail))
                    .setOkButton(hostActivity5.getResources().getString(R.string.sureopen))
                    .setOnOkButtonClickListener((dialog, view) -> {
                        // As elsewhere in the app: the main screen is asked to open the login.
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN, ""));
                        // On OK a sticky LOGIN HomeActivityEvent is posted before the main screen
                        // opens. Because it is sticky, a subscriber that registers later still
                        // receives it, and then this screen closes.
                        ActivityLauncher2.openMain(hostActivity5, "");
                        finish();
                        return false;
                    })
                    .setCancelButton(R.string.cancel);
        }
    }

    /**
     * Runs once a second while wx_key is non-empty and shows the seconds left. Starting from 480,
     * the screen shows 479, 478 and so on down to -1. The next tick shows the timeout dialog,
     * clears the key and resets szTime, and the tick after that returns at the empty-key check,
     * which ends the loop.
     */
    public final void tickWxCountdown() {
        if (TextUtils.isEmpty(wx_key)) {
            return;
        }
        // A timeout also clears wx_key, and pollWxBind checks that key before each request, so
        // polling stops as well.
        if (szTime < 0) {
            MessageDialog.show(hostActivity5, getResources().getString(R.string.tip), getString(R.string.wx_register_out_time));
            wx_key = empty_cloud_tip;
            szTime = 8 * 60;
        }
        // The pre-decrement means the value shown is one below szTime before the call. The first
        // tick of a fresh bind therefore shows 479.
        time.setText(getString(R.string.wx_bind_countdown_seconds, --szTime));
        // The next tick is posted on the time view itself, one second later.
        time.postDelayed(new Runnable() {
            @Override
            public void run() {
                tickWxCountdown();
            }
        }, 1000);
    }

    /**
     * Sets the three sync switches to their stored or current state without firing listeners, then
     * attaches the listeners and the done button. Must run after the switch and done-button fields
     * are bound in onCreate.
     */
    public final void initCloudSwitches() {
        int pending_cloud_choice = -1;
        // A stored choice is read only after a login. The local int is -1 when nothing was stored,
        // 1 for on and any other value of 0 or above for off.
        if (fromLogin) {
            pending_cloud_choice = MmkvPrefs.getInt(-1, buildPendingChoiceKey());
        }
        // For example, a stored 0 gives a pending choice with bookmark off, whatever
        // ActivityUtil.isSyncEnabled says. A stored -1 falls back to ActivityUtil.isSyncEnabled().
        this.pending_cloud_choice = pending_cloud_choice >= 0;
        boolean bookmark = this.pending_cloud_choice
                ? pending_cloud_choice == 1
                : ActivityUtil.isSyncEnabled();
        setBookmarkChecked(bookmark);

        boolean history = MmkvPrefs.isHistoryYunSynced();
        // The history switch is set inline with the same flag guard that setBookmarkChecked and
        // setPasswordChecked use.
        skip_next_checked_listener = true;
        history_cloud_switch.setChecked(history);
        skip_next_checked_listener = false;
        setPasswordChecked(Notifier.isSyncEnabled());
        // Listeners are attached only after the initial states are set. On the first call, those
        // initial setChecked calls therefore reach no listener from this method.
        password_cloud_switch.setOnCheckedChangeListener(new PasswordSwitchListener(this));
        bookmark_cloud_switch.setOnCheckedChangeListener(new LoginCheckedListener(this));
        cloud_services_done.setOnClickListener(new LoginSyncClick(this));
        // After a login, the server's bookmark and password sync states are fetched in the
        // background, each into its own ProfileLoadCallback.
        if (fromLogin) {
            ProfileLoadCallback bookmarkCallback =
                    new ProfileLoadCallback(this);
            // The cloud bookmark and password sync states are queried; both results go to a
            // ProfileLoadCallback bound to this activity.
            ActivityUtil.executor.execute(new BookmarkSyncRunnable2(bookmarkCallback, 0));
            ProfileLoadCallback passwordCallback =
                    new ProfileLoadCallback(this);
            Notifier.sync(this, true, passwordCallback);
        }
    }

    /**
     * Posts a profile change for the current userMsg, with the mkey as "cookie". fileType 0 sends
     * url as "img" (the avatar); any other value sends the same string as "nickname".
     */
    public final void updateProfile(final int fileType, final String url) {
        if (userMsg == null) {
            return;
        }
        String api;
        FormBody body;
        // The url parameter is the avatar address when fileType is 0 and the new nickname text
        // otherwise.
        if (fileType == 0) {
            api = HttpRequestFactory.buildUrl(new StringBuilder(), api_editHeadimg);
            body = new FormBody.Builder()
                    .add("cookie", userMsg.getMkey())
                    .add("img", url)
                    .build();
        } else {
            api = HttpRequestFactory.buildUrl(new StringBuilder(), api_editNickname);
            body = new FormBody.Builder()
                    .add("cookie", userMsg.getMkey())
                    .add("nickname", url)
                    .build();
        }
        // Both connect and read time out after 5 seconds, after which onFailure runs and nothing
        // changes.
        OkHttpClient client = HttpClientMapper.newHttpBuilder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url(api)
                .post(body)
                .build();
        // Only a successful response updates the views and the session user; a network failure
        // or an error status leaves both unchanged.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status code is used, so the response is closed at once, before the UI
                // work is posted.
                boolean ok = response.isSuccessful();
                response.close();
                if (!ok) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // fileType is captured as final, so the UI-thread branch matches the
                            // request that was sent.
                            if (fileType == 0) {
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.nologintitle)
                                        .error(R.drawable.nologintitle)
                                        .transform(new CenterCrop(), new CircleCrop());
                                RequestBuilder<Drawable> request = Glide.with(BaseApplication.getAppContext())
                                        .load(url);
                                request.apply(options);
                                request.into(avatar_img_iv);
                                UserMsgBean user = UserSession.getCurrentUser();
                                if (user != null) {
                                    user.setImg(url);
                                    // After the session user is patched, onLoginFinished re-checks
                                    // the session with the server, and its success path redraws
                                    // the rows through onLoginSucceeded.
                                    LoginActivity.this.onLoginFinished();
                                }
                            } else {
                                user_name_tv.setText(url);
                                UserMsgBean user = UserSession.getCurrentUser();
                                if (user != null) {
                                    user.setNickname(url);
                                    LoginActivity.this.onLoginFinished();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the wx bind panel, unless the shown user already has wx bound, in which case it shows
     * a toast and returns. Each call sets the panel's click listeners again; setOnClickListener
     * replaces the old ones, so repeated opens do not stack handlers.
     */
    public final void showWxBind() {
        if (userMsg != null && !TextUtils.isEmpty(userMsg.getWx())) {
            ToastUtils.showToast(getString(R.string.bind_wx));
            return;
        }
        // A key is only created when none is live, so reopening the panel keeps the running
        // countdown and polling, which start only with a new key. Without a current user that has
        // an mkey, the key stays empty.
        boolean newKey = TextUtils.isEmpty(wx_key);
        if (newKey) {
            UserMsgBean user = UserSession.getCurrentUser();
            if (user != null && !TextUtils.isEmpty(user.getMkey())) {
                wx_key = user.getMkey();
                szTime = 8 * 60;
            }
        }
        // The panel shows "bind:" plus the key. Tapping the key row copies that exact text, and
        // both the official-account row and its name label copy the yjkj string.
        View views = findViewById(R.id.ll_wxreg);
        views.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_key)).setText("bind:" + wx_key);

        // 复制密钥
        findViewById(R.id.ll_key).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClipboard(
                        hostActivity5,
                        "bind:" + wx_key,
                        LoginActivity.this.getResources().getString(R.string.copysuccess)
                );
            }
        });
        // 复制公众号
        View.OnClickListener copyGzh = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyToClipboard(
                        hostActivity5,
                        getString(R.string.yjkj),
                        getString(R.string.copy_gongz)
                );
            }
        };
        // One listener object serves both views, so tapping either one does the same thing.
        findViewById(R.id.ll_wx_official_entry).setOnClickListener(copyGzh);
        findViewById(R.id.tv_wx_official_name).setOnClickListener(copyGzh);
        // 打开微信
        findViewById(R.id.ll_open_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no live key, the button first calls showWxBind to try to create one. If
                // there is still no key, because no user with an mkey exists, it does nothing.
                if (TextUtils.isEmpty(wx_key)) {
                    showWxBind();
                    if (TextUtils.isEmpty(wx_key)) {
                        return;
                    }
                }
                // As on the login screen: the key is copied, then WeChat opens at the link the
                // server gives.
                CloudClient.getInstance().fetchWxLoginUrl(new CloudClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        runOnUiThread(() -> {
                            ClipboardUtil.copyToClipboard(hostActivity5, "bind:" + wx_key, getString(R.string.copysuccess));
                            try {
                                // The server's result is cast to String and opened as a VIEW
                                // intent. If no app can handle it, or the cast fails, the user
                                // sees the wechat_open_failed toast.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) result)));
                            } catch (Exception e) {
                                ToastUtils.showToast(getString(R.string.wechat_open_failed));
                            }
                        });
                    }

                    @Override
                    public void onFailure() {
                        runOnUiThread(() -> ToastUtils.showToast(getString(R.string.wechat_open_failed)));
                    }
                });
            }
        });
        // Polling and the countdown start only with a new key. Reopening the panel during a bind
        // does not start a second poll or tick loop.
        if (newKey) {
            pollWxBind();
            tickWxCountdown();
        }
    }

    /**
     * Sends the current user's mkey as "uuid" and repeats every 5 seconds until the server answers
     * with success or wx_key is cleared, by a timeout, a successful bind or onDestroy. Returns
     * early when there is no key or no user with an mkey.
     */
    public final void pollWxBind() {
        if (TextUtils.isEmpty(wx_key)) {
            return;
        }
        // The user is read again on each poll, so a sign-out between polls ends the loop at this
        // check.
        UserMsgBean user = UserSession.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getMkey())) {
            return;
        }

        FormBody body = new FormBody.Builder().add("uuid", user.getMkey()).build();
        // 发送请求给服务器
        OkHttpClient client = HttpClientMapper.newHttpBuilder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
        Request.Builder builder = new Request.Builder();
        // HttpRequestFactory builds the call from the api_waitwxbind path, the form body and the
        // 5-second client.
        Call call = HttpRequestFactory.newCall(
            new StringBuilder(),
            api_waitwxbind,
            builder,
            body,
            client
        );
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
                // A network failure waits 5 seconds on a new background thread and then polls
                // again. Each retry re-checks wx_key first.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(5000);
                            pollWxBind();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                // Any body containing the word "success" takes this path. Any other body schedules
                // another poll in 5 seconds.
                if (data.contains("success")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String msg = jsonObject.getString("msg");
                        // The "msg" field is itself a JSON string and is parsed a second time to
                        // reach "cookie". A JSONException here is printed, and this path schedules
                        // no retry.
                        JSONObject jsonObject2 = new JSONObject(msg);
                        String cookie = jsonObject2.getString("cookie");
                        MmkvPrefs.saveLoginMessage(cookie);
                        // The new cookie is saved first, so onLoginFinished checks the session
                        // that came back with the bind. It is called on the network thread, and
                        // its callbacks move to the UI thread themselves.
                        onLoginFinished();
                        // Clearing the key stops the countdown at its next tick.
                        wx_key = empty_cloud_tip;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(
                                        hostActivity5,
                                        getResources().getString(R.string.tip),
                                        getString(R.string.wx_bind_success)
                                );
                                findViewById(R.id.ll_wxreg).setVisibility(View.GONE);
                                wx_login_status.setText(R.string.have_bind);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    // Same 5-second retry as in onFailure.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                pollWxBind();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                // Closed on both paths after the body string has been read.
                response.close();
            }
        });
    }

    /**
     * Changes the bookmark switch from code with skip_next_checked_listener true for the duration
     * of setChecked, then lowers the flag again.
     */
    public final void setBookmarkChecked(boolean checked) {
        skip_next_checked_listener = true;
        bookmark_cloud_switch.setChecked(checked);
        skip_next_checked_listener = false;
    }

    /**
     * The same guarded change for the password switch.
     */
    public final void setPasswordChecked(boolean checked) {
        skip_next_checked_listener = true;
        password_cloud_switch.setChecked(checked);
        skip_next_checked_listener = false;
    }

    /**
     * 压缩图片
     *
     * @param imagePath 原始图片路径
     * @return 压缩后的图片路径，如果压缩失败则返回原始路径
     */
    public static String compressImage(String imagePath) {
        // Only width decides whether to shrink. For example, 2000x1500 becomes 500x375, while
        // 400x3000 is returned as it is. Each early return and any exception give back the
        // original path.
        try {
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                return imagePath;
            }

            // 读取图片尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            int width = options.outWidth;
            int height = options.outHeight;

            // 目标尺寸：500px
            int maxSize = 500;

            // 如果原图已经小于等于500px，直接返回原路径
            if (width <= maxSize) {
                return imagePath;
            }

            // 计算缩放比例
            int newWidth, newHeight;
            newWidth = maxSize;
            // Height keeps the aspect ratio, so 2000x1500 gives (1500 * 500 / 2000) = 375.
            newHeight = (int) ((float) height * maxSize / width);

            // 计算inSampleSize
            int inSampleSize = 1;
            if (width > maxSize || height > newHeight) {
                final int halfWidth = width / 2;
                final int halfHeight = height / 2;
                // inSampleSize doubles while both halves still reach the target. For 2000x1500 the
                // halves are 1000 and 750; 1000 >= 500 and 750 >= 375 gives 2, 500 >= 500 and 375
                // >= 375 gives 4, and 250 < 500 stops the loop. The decode is then about 500x375.
                while ((halfWidth / inSampleSize) >= maxSize && (halfHeight / inSampleSize) >= newHeight) {
                    inSampleSize *= 2;
                }
            }

            // 解码图片
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            // The second decode loads the pixels at the reduced sample size. The scaled copy below
            // then sets the exact 500-pixel width.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

            if (bitmap == null) {
                return imagePath;
            }

            // 创建缩放后的Bitmap
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            // 创建压缩后的文件路径
            String compressedPath = imagePath.replace(".", "_compressed.");
            // Every dot in the whole path is replaced, so "/d/pic.png" becomes
            // "/d/pic_compressed.png". A dot in a folder name gets the suffix too.
            File compressedFile = new File(compressedPath);

            // 保存压缩后的图片，质量85%
            FileOutputStream fos = new FileOutputStream(compressedFile);
            // The output is always JPEG at quality 85, whatever the source format was.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();

            // 释放内存
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
            }

            String.format(
                    "\u9365\u5267\u5896\u9358\u5b2c\u7f09\u7039\u5c7e\u579a: %dx%d -> %dx%d, \u93c2\u56e6\u6b22\u6fb6\u0443\u76ac: %dKB -> %dKB",
                    width,
                    height,
                    newWidth,
                    newHeight,
                    imageFile.length() / 1024,
                    compressedFile.length() / 1024
            );

            return compressedPath;
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            return imagePath;
        }
    }

    /**
     * Refuses a missing file or one over 5 MB, in each case by posting a task to the UI thread,
     * and otherwise posts the file as multipart field "file". The response goes to
     * AvatarUploadCallback.
     */
    public final void uploadAvatar(String url) {
        File file = new File(url);
        if (!file.exists()) {
            runOnUiThread(new ShowFileNotFoundTask(this));
            return;
        }

        // 照片大小限制 5MB
        long maxFileSize = 5 * 1024 * 1024; // 5MB
        // 5 * 1024 * 1024 = 5,242,880 bytes. A file exactly that size is still uploaded.
        if (file.length() > maxFileSize) {
            // 文件太大
            runOnUiThread(new DismissTipTask(this));
            return;
        }

        // Sent as generic octet-stream, under the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        Request request = new Request.Builder()
                .url("https://images.example/api.php")
                .post(requestBody)
                .build();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        // The upload client sets connect and write timeouts of 10 and 15 seconds and leaves the
        // read timeout at OkHttp's default.
        client.newCall(request).enqueue(new AvatarUploadCallback(this));
    }

    /**
     * Request codes 1 and 2 come back from the sync screens, and 32 and 10 bring a picked avatar
     * image. Any other code shows a tip dialog whose OK closes this screen. super.onActivityResult
     * runs after the switch in every case.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any tip dialog still showing is dismissed before the result is handled.
        TipDialog.dismiss();
        switch (requestCode) {
            case 1:
            case 2:
                // Only after a login, the LoginPostDelayTask is posted to the password switch 1.5
                // seconds later.
                if (fromLogin) {
                    password_cloud_switch.postDelayed(
                            new LoginPostDelayTask(this),
                            1500
                    );
                }
                break;

            case 32:
            case 10:
                // A cancelled pick with no data or no Uri does nothing.
                if (data == null) {
                    break;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    break;
                }
                try {
                    // The content stream is opened before the name is guessed, so an unreadable
                    // Uri goes to the catch block.
                    InputStream inputStream = hostActivity5.getContentResolver().openInputStream(uri);
                    String fileName = URLUtil.guessFileName(uri.toString(), null, null);
                    try {
                        // A guessed name ending in ".bin" is replaced, where possible, by one
                        // guessed from the file's real path.
                        if (fileName.endsWith(".bin")) {
                            String filePath = FileUtils.getPathFromUri(hostActivity5, uri);
                            if (!TextUtils.isEmpty(filePath)) {
                                fileName = URLUtil.guessFileName(filePath, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The wait dialog opens before the copy and compression, which block
                            // this method.
                            WaitDialog.show(hostActivity5, (CharSequence) getString(R.string.please_wait));
                        }
                    });
                    // Only the last path segment of the guessed name is kept, and the file is
                    // placed in the clear directory.
                    File newFile = new File(FileUtils.getClearDir() + "/" + new File(fileName).getName());
                    File clearDir = new File(FileUtils.getClearDir() + "/");
                    // The copy goes ahead only when the canonical target lies inside the clear
                    // directory plus a separator. Otherwise the switch is left with no copy and no
                    // upload.
                    if (!newFile.getCanonicalPath().startsWith(clearDir.getCanonicalPath() + File.separator)) {
                        break;
                    }
                    FileOutputStream outputStream = new FileOutputStream(newFile);
                    FileUtils.copyStream(inputStream, outputStream);
                    // Compression writes a second file next to the copy, and it is that path, or
                    // the copy's own path when nothing was shrunk, that is uploaded.
                    String compressedUrl = compressImage(newFile.getAbsolutePath());
                    uploadAvatar(compressedUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // An unknown request code shows LoginActivity_tip2, and its OK button closes the
                // screen.
                MessageDialog.show(this, getResources().getString(R.string.tip), getResources().getString(R.string.LoginActivity_tip2)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                });
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ordering matters: the content view is set before any findViewById, the sync switches are
     * bound before initCloudSwitches, and the status views are bound before onLoginSucceeded fills
     * them.
     */
    @Override
    public final void onCreate(Bundle state) {
        // hostActivity5 is assigned before super.onCreate runs. The dialogs and clipboard calls in
        // this class use it as their host.
        hostActivity5 = this;
        super.onCreate(state);
        MmkvPrefs.migrateFromPrefs(this);
        Intent startIntent = getIntent();
        String tag = startIntent.getStringExtra("tag");
        // fromLogin must be known before the layout is rearranged and before initCloudSwitches
        // reads the pending choice.
        this.fromLogin = startIntent.getBooleanExtra("from_login", false) || TextUtils.equals(tag, "qqlogin");
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        setContentView(R.layout.activity_login);
        isNight = BaseApplication.getAppContext().getNightModeParent();

        boolean lightText = !isNight;
        // The status bar is dark in night mode and light otherwise. Light text goes with the day
        // colour.
        applyStatusBarColor(isNight ? Color.parseColor("#111827") : Color.parseColor("#E0E7FF"), lightText);
        StatusBarUtil.setLowProfile(LoginActivity.this, lightText);
        // 底部导航栏颜色：夜间与 fl_root 一致
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The navigation bar colour is set only on API 28 and up.
            getWindow().setNavigationBarColor(isNight ? Color.parseColor("#111827") : Color.WHITE);
        }

        // After a login, the bookmark, history and password rows with their dividers are moved, in
        // that order, to the end of the password cloud card. This happens only when every view
        // exists, each has a ViewGroup parent, and the card is a LinearLayout. A view must be
        // removed from its parent before addView accepts it.
        if (fromLogin) {
            View bookmarkCloudView = findViewById(R.id.ll_bookmark_cloud);
            View bookmarkDividerView = findViewById(R.id.divider_bookmark_cloud);
            View historyCloudView = findViewById(R.id.ll_history_cloud);
            View historyDividerView = findViewById(R.id.divider_history_cloud);
            View passwordCloudViewForLayout = findViewById(R.id.ll_password_cloud);
            View passwordCloudCard = findViewById(R.id.login_password_cloud_card);
            if (bookmarkCloudView != null && bookmarkDividerView != null && historyCloudView != null && historyDividerView != null && passwordCloudViewForLayout != null
                    && bookmarkCloudView.getParent() instanceof ViewGroup
                    && bookmarkDividerView.getParent() instanceof ViewGroup
                    && historyCloudView.getParent() instanceof ViewGroup
                    && historyDividerView.getParent() instanceof ViewGroup
                    && passwordCloudViewForLayout.getParent() instanceof ViewGroup
                    && passwordCloudCard instanceof LinearLayout) {
                ((ViewGroup) bookmarkCloudView.getParent()).removeView(bookmarkCloudView);
                ((ViewGroup) bookmarkDividerView.getParent()).removeView(bookmarkDividerView);
                ((ViewGroup) historyCloudView.getParent()).removeView(historyCloudView);
                ((ViewGroup) historyDividerView.getParent()).removeView(historyDividerView);
                ((ViewGroup) passwordCloudViewForLayout.getParent()).removeView(passwordCloudViewForLayout);
                // The moved rows are forced visible in case the layout hides them by default.
                bookmarkCloudView.setVisibility(View.VISIBLE);
                bookmarkDividerView.setVisibility(View.VISIBLE);
                historyCloudView.setVisibility(View.VISIBLE);
                historyDividerView.setVisibility(View.VISIBLE);
                passwordCloudViewForLayout.setVisibility(View.VISIBLE);
                LinearLayout accountLayout = (LinearLayout) passwordCloudCard;
                accountLayout.addView(bookmarkCloudView);
                accountLayout.addView(bookmarkDividerView);
                accountLayout.addView(historyCloudView);
                accountLayout.addView(historyDividerView);
                accountLayout.addView(passwordCloudViewForLayout);
                findViewById(R.id.divider_password_cloud).setVisibility(View.GONE);
                findViewById(R.id.section_password_cloud_login).setVisibility(View.VISIBLE);
                findViewById(R.id.cloud_services_done_container).setVisibility(View.VISIBLE);
                View profileScrollContent = findViewById(R.id.profile_scroll_content);
                // Bottom padding of 112 dp goes on the scroll content once the done-button
                // container is shown.
                profileScrollContent.setPadding(
                        profileScrollContent.getPaddingLeft(),
                        profileScrollContent.getPaddingTop(),
                        profileScrollContent.getPaddingRight(),
                        ScreenUtils.dpToPx(112.0F));
            }
        }

        // ========== 深色模式适配开始 ==========
        if (isNight) {
            // 根布局背景（整个页面底色）
            findViewById(R.id.fl_root).setBackgroundColor(Color.parseColor("#111827"));

            // 头部蓝色卡片 → 深蓝渐变背景
            ViewGroup rootFrame = findViewById(R.id.fl_root);
            // The header card is taken as fl_root's first child, and the scroll area, below, as
            // the first child of its second child. Both depend on the layout keeping that order.
            View headCard = rootFrame.getChildAt(0);
            if (headCard != null) {
                GradientDrawable darkGrad = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor("#1E3A8A"), Color.parseColor("#111827")}
                );
                headCard.setBackground(darkGrad);
            }

            // 返回按钮
            View backBtn = findViewById(R.id.btn_back);
            if (backBtn instanceof ImageButton) {
                GradientDrawable darkBtnBg = new GradientDrawable();
                // applyColorDrawable is given the colour and the drawable, and the float it
                // returns becomes the corner radius.
                darkBtnBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", darkBtnBg, 12.0F));
                backBtn.setBackground(darkBtnBg);
                ((ImageButton) backBtn).setColorFilter(Color.WHITE);
            }

            // 头像区域圆形背景
            ImageView avatarImg = findViewById(R.id.civ_head);
            if (avatarImg != null) {
                GradientDrawable avatarBg = new GradientDrawable();
                avatarBg.setColor(Color.parseColor("#1F2937"));
                avatarBg.setShape(GradientDrawable.OVAL);
                avatarBg.setStroke(ScreenUtils.dpToPx(2.0F), Color.parseColor("#374151"));
                avatarImg.setBackground(avatarBg);
            }

            View editHeadView = findViewById(R.id.ll_edit_head);
            // The badge is the edit-head view's second child. It is restyled only when at least
            // two children exist.
            if (editHeadView instanceof ViewGroup && ((ViewGroup) editHeadView).getChildCount() > 1) {
                View editHeadBadge = ((ViewGroup) editHeadView).getChildAt(1);
                GradientDrawable badgeBg = new GradientDrawable();
                badgeBg.setColor(Color.parseColor("#1F2937"));
                badgeBg.setShape(GradientDrawable.OVAL);
                badgeBg.setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor("#374151"));
                editHeadBadge.setBackground(badgeBg);
            }

            // 昵称文字
            TextView nameTv = findViewById(R.id.tv_nickname);
            if (nameTv != null) {
                nameTv.setTextColor(Color.WHITE);
            }

            // 用户ID药丸
            TextView idTv = findViewById(R.id.tv_user_id);
            if (idTv != null) {
                GradientDrawable idBg = new GradientDrawable();
                idBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", idBg, 20.0F));
                idTv.setBackground(idBg);
                idTv.setTextColor(Color.parseColor("#9CA3AF"));
            }

            ((TextView) findViewById(R.id.tv_password_cloud_title)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_password_cloud_desc)).setTextColor(Color.parseColor("#9CA3AF"));
            ((TextView) findViewById(R.id.tv_bookmark_cloud_title)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_bookmark_cloud_desc)).setTextColor(Color.parseColor("#9CA3AF"));
            ((TextView) findViewById(R.id.tv_history_cloud_title)).setTextColor(Color.WHITE);
            ((TextView) findViewById(R.id.tv_history_cloud_desc)).setTextColor(Color.parseColor("#9CA3AF"));

            // 遍历所有section容器，设置深色背景
            ViewGroup rootFlContent = findViewById(R.id.fl_root);
            // The scroll container is only checked for type here. The sections themselves are
            // found by id.
            View rootChild1 = rootFlContent.getChildAt(1);
            if (rootChild1 instanceof ViewGroup) {
                View scrollContainer = ((ViewGroup) rootChild1).getChildAt(0);
                if (scrollContainer instanceof ViewGroup) {

                    // 遍历每个section
                    int[] sectionIds = {
                        R.id.section_password_cloud_login,
                        R.id.section_account_binding,
                        R.id.section_account_security
                    };
                    // Each section is expected to hold its title TextView at index 0 and its card
                    // at index 1.
                    for (int sectionId : sectionIds) {
                        View section = findViewById(sectionId);
                        if (section instanceof ViewGroup) {
                            ViewGroup sectionVg = (ViewGroup) section;
                            // 标题文字
                            View titleChild = sectionVg.getChildAt(0);
                            if (titleChild instanceof TextView) {
                                ((TextView) titleChild).setTextColor(Color.parseColor("#9CA3AF"));
                            }
                            // 卡片容器背景
                            View cardChild = sectionVg.getChildAt(1);
                            // The card at index 1 is used without a null check, so every listed
                            // section must have a second child.
                            GradientDrawable cardBg = new GradientDrawable();
                            cardBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", cardBg, 24.0F));
                            cardChild.setBackground(cardBg);
                        }
                    }
                }
            }

            // 遍历所有行项目
            int[] rowIds = {R.id.ll_phone, R.id.ll_email, R.id.ll_wx, R.id.ll_qq, R.id.ll_bookmark_cloud, R.id.ll_history_cloud, R.id.ll_password_cloud,
                R.id.ll_edit_pw, R.id.ll_unload};
            // Each row's children are restyled by kind: TextViews by role, ImageViews as either a
            // coloured icon or an arrow.
            for (int rowId : rowIds) {
                View row = findViewById(rowId);
                if (row instanceof ViewGroup) {
                    // 遍历行内所有子View
                    for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                        View rowChild = ((ViewGroup) row).getChildAt(j);
                        // Bind-status texts turn grey, every text in the unload row turns red, and
                        // all other row texts turn white.
                        if (rowChild instanceof TextView) {
                            // 文字
                            if (rowChild.getId() == R.id.tv_phone_status || rowChild.getId() == R.id.tv_email_status || rowChild.getId() == R.id.tv_wx_status || rowChild.getId() == R.id.tv_qq_status) {
                                ((TextView) rowChild).setTextColor(Color.parseColor("#9CA3AF"));
                            } else if (rowId == R.id.ll_unload) {
                                ((TextView) rowChild).setTextColor(Color.parseColor("#F87171"));
                            } else {
                                ((TextView) rowChild).setTextColor(Color.WHITE);
                            }
                        } else if (rowChild instanceof ImageView) {
                            // In the five rows with no icon id, the first child (j == 0) is
                            // treated as the icon. Any later ImageView there gets the arrow grey.
                            if (rowChild.getId() == R.id.iv_phone || rowChild.getId() == R.id.iv_email || rowChild.getId() == R.id.iv_wx || rowChild.getId() == R.id.iv_qq || rowId == R.id.ll_bookmark_cloud || rowId == R.id.ll_history_cloud || rowId == R.id.ll_password_cloud || rowId == R.id.ll_edit_pw || rowId == R.id.ll_unload) {
                                // 图标：彩色圆形背景 + 彩色图标
                                if (rowChild.getId() == R.id.iv_phone || rowChild.getId() == R.id.iv_qq || rowChild.getId() == R.id.iv_qq || rowChild.getId() == R.id.iv_email || rowChild.getId() == R.id.iv_wx || j == 0) {
                                    // The icon gets an oval background and a tint in matching dark
                                    // and light shades. The row's background tint list is cleared
                                    // so it does not recolour that oval.
                                    GradientDrawable iconCircleBg = new GradientDrawable();
                                    iconCircleBg.setShape(GradientDrawable.OVAL);
                                    if (rowChild.getId() == R.id.iv_phone || rowChild.getId() == R.id.iv_qq) {
                                        iconCircleBg.setColor(Color.parseColor("#1E3A8A"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#60A5FA"));
                                    } else if (rowChild.getId() == R.id.iv_email) {
                                        iconCircleBg.setColor(Color.parseColor("#7C2D12"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#FB923C"));
                                    } else if (rowChild.getId() == R.id.iv_wx) {
                                        iconCircleBg.setColor(Color.parseColor("#064E3B"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#4ADE80"));
                                    } else if (rowId == R.id.ll_bookmark_cloud) {
                                        iconCircleBg.setColor(Color.parseColor("#1E3A8A"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#60A5FA"));
                                    } else if (rowId == R.id.ll_history_cloud) {
                                        iconCircleBg.setColor(Color.parseColor("#064E3B"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#4ADE80"));
                                    } else if (rowId == R.id.ll_edit_pw || rowId == R.id.ll_password_cloud) {
                                        iconCircleBg.setColor(Color.parseColor("#581C87"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#C084FC"));
                                    } else if (rowId == R.id.ll_unload) {
                                        iconCircleBg.setColor(Color.parseColor("#7F1D1D"));
                                        ((ImageView) rowChild).setColorFilter(Color.parseColor("#F87171"));
                                    }
                                    ((ImageView) rowChild).setBackground(iconCircleBg);
                                    ((ImageView) rowChild).setBackgroundTintList(null);
                                } else {
                                    // 箭头
                                    ((ImageView) rowChild).setColorFilter(Color.parseColor("#4B5563"));
                                }
                            } else {
                                // 箭头
                                ((ImageView) rowChild).setColorFilter(Color.parseColor("#4B5563"));
                            }
                        }
                    }
                }
            }

            // 退出按钮特殊处理
            TextView quitBtn = findViewById(R.id.iv_quit);
            if (quitBtn != null) {
                GradientDrawable quitBg = new GradientDrawable();
                quitBg.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", quitBg, 24.0F));
                quitBtn.setBackground(quitBg);
                quitBtn.setTextColor(Color.parseColor("#F87171"));
                // 退出按钮图标着色
                Drawable quitIcon = quitBtn.getCompoundDrawables()[0];
                if (quitIcon != null) {
                    // mutate() lets the colour filter change only this button's copy of the
                    // drawable, not others that share its state.
                    quitIcon = quitIcon.mutate();
                    quitIcon.setColorFilter(Color.parseColor("#F87171"), PorterDuff.Mode.SRC_IN);
                    quitBtn.setCompoundDrawablesWithIntrinsicBounds(quitIcon, null, null, null);
                }
            }
        }
        // ========== 深色模式适配结束 ==========

        CustomNewUiHeader topbar = findViewById(R.id.sh_top);
        // The header's back action and the separate btn_back both use BackClickListener.
        topbar.setTitle(R.string.user_center);
        topbar.setBackListener(new BackClickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        user_name_tv = findViewById(R.id.tv_nickname);
        user_id_tv = findViewById(R.id.tv_user_id);
        avatar_img_iv = findViewById(R.id.civ_head);
        bookmark_cloud_switch = findViewById(R.id.switch_bookmark_cloud);
        history_cloud_switch = findViewById(R.id.switch_history_cloud);
        password_cloud_switch = findViewById(R.id.switch_password_cloud);
        cloud_services_done = findViewById(R.id.btn_cloud_services_done);
        // Runs now because only the switches and done button are needed. The status views are
        // bound just after.
        initCloudSwitches();
        phone_login_status = findViewById(R.id.tv_phone_status);
        email_login_status = findViewById(R.id.tv_email_status);
        wx_login_status = findViewById(R.id.tv_wx_status);
        qq_login_status = findViewById(R.id.tv_qq_status);
        //头像修改
        findViewById(R.id.ll_edit_head).setOnClickListener(new EditHeadClickListener(this));
        //昵称修改
        findViewById(R.id.ll_edit_name).setOnClickListener(new EditNameClickListener(this));
        //密码修改
        findViewById(R.id.ll_edit_pw).setOnClickListener(new ResetPasswordClickListener(this));
        //注销登录
        findViewById(R.id.ll_unload).setOnClickListener(v -> ClipboardUtil.showConfirmDialog(this, R.string.tip, R.string.before_unload_title, (dialog, view) -> {
            // The unload row and the quit button show different confirm texts, but both call
            // signOut.
            signOut();
            return false;
        }));
        //退出登录
        findViewById(R.id.iv_quit).setOnClickListener(v -> ClipboardUtil.showConfirmDialog(this, R.string.tip, R.string.quitlogin, (dialog, view) -> {
            signOut();
            return false;
        }));
        //手机号绑定
        ImageView phone_iv = findViewById(R.id.iv_phone);
        findViewById(R.id.ll_phone).setOnClickListener(new LoginBindClickListener(this));
        //邮箱号绑定
        ImageView email_iv = findViewById(R.id.iv_email);
        findViewById(R.id.ll_email).setOnClickListener(new EmailBindClickListener(this));
        //守候微信绑定
        ImageView wx_iv = findViewById(R.id.iv_wx);
        findViewById(R.id.ll_wx).setOnClickListener(v -> showWxBind());
        //qq绑定
        ImageView qq_iv = findViewById(R.id.iv_qq);
        findViewById(R.id.ll_qq).setOnClickListener(new LoginSwitchListener(this));
        // The phone row is hidden when PackageChecks reports the main build.
        if (PackageChecks.isMainBuild(hostActivity5)) {
            findViewById(R.id.ll_phone).setVisibility(View.GONE);
        }
        // time is bound before the delayed wxbind open below can start the countdown.
        time = findViewById(R.id.tv_time);
        // The "qqlogin" tag starts the base class's QQ auth instead of filling the profile now.
        if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, "qqlogin")) {
            startQqAuth();
        } else {
            onLoginSucceeded();
            // On a plain open with a session, the session is re-checked against the server. After
            // a login that call is skipped here.
            if (!fromLogin && UserSession.getCurrentUser() != null) {
                onLoginFinished();
            }
        }
        // 需要时打开微信绑定
        String targetPage = startIntent.getStringExtra("target");
        // A "target" extra of "wxbind" opens the bind panel one second later, by posting to the
        // content view.
        if (TextUtils.equals(targetPage, "wxbind")) {
            View decorView = findViewById(android.R.id.content);
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showWxBind();
                }
            }, 1000);
        }
    }

    /** Forgets the signed-in user (the saved login message) and leaves the user centre. */
    public final void signOut() {
        MmkvPrefs.saveLoginMessage("");
        finish();
    }

    @Override
    public final void onDestroy() {
        TipDialog.dismiss();
        // Clearing the key makes the pending countdown tick and any poll retry return at their
        // next run.
        wx_key = empty_cloud_tip;
        super.onDestroy();
    }

    /**
     * Asks CloudClient to check the current session, passing the user even if it is null. A
     * failure clears the saved login and shows loginInvalid. A non-null result redraws the rows,
     * unless the screen is finishing.
     */
    @Override
    public final void onLoginFinished() {
        CloudClient client = CloudClient.getInstance();
        CloudClient.ResultCallback callback = new CloudClient.ResultCallback() {
            @Override
            public void onFailure() {
                // The callback can arrive on a background thread, so both outcomes switch to the
                // UI thread before touching prefs, toasts or views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MmkvPrefs.saveLoginMessage("");
                        ToastUtils.showToastRes(R.string.loginInvalid);
                    }
                });
            }

            @Override
            public void onSuccess(Object result) {
                // A parsed answer (null when the server or the parse failed) has refreshed the
                // saved login message, so the profile rows are filled again from it on the UI
                // thread.
                boolean isVip = result != null;
                runOnUiThread(() -> {
                    // Skipping a screen that is finishing avoids loading Glide into, and setting
                    // text on, views that are being torn down.
                    if (isVip && !isFinishing()) {
                        onLoginSucceeded();
                    }
                });
            }
        };
        // The user is read when the check starts, so an updateProfile patch or a bind cookie saved
        // just before is included.
        UserMsgBean user = UserSession.getCurrentUser();
        client.checkVipValidity(callback, user);
    }
}
