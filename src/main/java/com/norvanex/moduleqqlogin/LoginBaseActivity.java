/*
 * Base activity for QQ login and account binding. startQqAuth records a fresh random state in the
 * static QqLoginState, keeps a weak reference to the live login screen and opens the vendor's QQ
 * connect page in a WebLayer. It then schedules QqLoginState.timeoutTask. Returning through
 * onCreate or onNewIntent runs handleLoginIntent, which either submits a pending QQ result or
 * cancels on a back deep link. submitQqLogin posts the QQ identity to a login or bind endpoint,
 * and QqLoginCallback and LoginHandler finish the flow through the onLoginFinished and
 * onLoginSucceeded hooks.
 */
package com.norvanex.moduleqqlogin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

import unnamed.AppPrefs;
import unnamed.GeckoBridge;
import unnamed.HttpClientMapper;
import unnamed.MmkvPrefs;
import unnamed.QqLoginState;
import unnamed.UserSession;
import unnamed.WebLayer;

/**
 * 所有登陆界面可以继承此activity
 */

public class LoginBaseActivity extends BaseActivity {
    /**
     * Copied into QqLoginState.loginMode by startQqAuth and restored from it by handleLoginIntent.
     * Only the copy in QqLoginState decides between the login and bind requests.
     */
    public boolean loginMode = true;//登陆模式

    /**
     * Static, so the latest openid is shared by all instances and is the value LoginHandler
     * persists.
     */
    public static String openId;
    public String unionId;
    public String avatarUrl;
    public LoginBaseActivity hostActivity5;
    /**
     * Bound to the main looper so that LoginHandler runs its persistence and hooks on the UI
     * thread.
     */
    public final LoginHandler handler = new LoginHandler(this, Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hostActivity5 = this;
        super.onCreate(savedInstanceState);
        MmkvPrefs.migrateFromPrefs(this);
        // Covers a login screen that is recreated or newly launched while a QQ flow is in
        // progress.
        handleLoginIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        TipDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLoginIntent(intent);
    }

    public final void startQqAuth() {
        boolean localLoginMode = this.loginMode;
        OkHttpClient client = QqLoginState.client;
        BaseApplication appContext = BaseApplication.getAppContext();
        // Removing the earlier timeout first stops a previous attempt's timer from firing during
        // this one.
        appContext.getHandler().removeCallbacks(QqLoginState.timeoutTask);
        QqLoginState.state = null;
        QqLoginState.pendingResult = null;
        // The random UUID ties this attempt to its result. It travels as the t parameter of the
        // callback url.
        QqLoginState.state = UUID.randomUUID().toString();
        QqLoginState.startTime = System.currentTimeMillis();
        QqLoginState.loginMode = localLoginMode;
        QqLoginState.activityClass = getClass();
        // Only one login screen stays registered: the reference moves to this activity, and any
        // other instance that is still alive is finished.
        LoginBaseActivity leftover = QqLoginState.activityRef == null ? null : (LoginBaseActivity) QqLoginState.activityRef.get();
        if (leftover != null && (leftover.isFinishing() || leftover.isDestroyed())) {
            leftover = null;
        }
        QqLoginState.activityRef = new WeakReference<>(this);
        if (leftover != null && leftover != this) {
            leftover.finish();
        }
        String payload = "https://admin.appvendor.example/index/user/index?t=" + QqLoginState.state;
        // Uri.encode escapes the payload's "?", "=" and "/", so the whole callback url stays a
        // single value of the outer url parameter.
        String encoded = Uri.encode(payload);
        String url = "https://admin.appvendor.example/third/connect/qq.html?url=" + encoded;
        WebLayer modal = new WebLayer(this, url);
        modal.show();
        // The timeout task is posted on the application handler 2000 ms after the page opens.
        appContext.getHandler().postDelayed(QqLoginState.timeoutTask, 2000L);
    }

    public void onLoginFinished() {
    }

    public void onLoginSucceeded() {
    }

    public final void handleLoginIntent(Intent intent) {
        // Without a state or a pending result no QQ flow is active, so ordinary launches do
        // nothing.
        if (TextUtils.isEmpty(QqLoginState.state) && QqLoginState.pendingResult == null) {
            return;
        }
        loginMode = QqLoginState.loginMode;
        LoginBaseActivity leftover = QqLoginState.activityRef == null ? null : (LoginBaseActivity) QqLoginState.activityRef.get();
        if (leftover != null && (leftover.isFinishing() || leftover.isDestroyed())) {
            leftover = null;
        }
        QqLoginState.activityRef = new WeakReference<>(this);
        if (leftover != null && leftover != this) {
            leftover.finish();
        }
        // Any open QQ web layer is closed before the result is handled.
        WebLayer.dismissCurrent();
        JSONObject pendingResult = QqLoginState.pendingResult;
        // The result is cleared before it is used, so it is submitted only once even if another
        // intent arrives.
        QqLoginState.pendingResult = null;
        if (pendingResult != null) {
            // Posting to the decor view delays the submit until the window is attached and the
            // current intent handling has finished.
            getWindow().getDecorView().post(() -> submitQqLogin(pendingResult));
            return;
        }
        Uri data = intent == null ? null : intent.getData();
        if (data == null || !"yjqqlogin".equals(data.getScheme()) || !"back".equals(data.getHost())) {
            return;
        }
        QqLoginState.cancel();
    }

    /**
     * Needs a non-empty openid and an activity that is not finishing. It stores the identity in
     * openId, unionId and avatarUrl, which LoginHandler reads later.
     */
    public final void submitQqLogin(JSONObject userInfo) {
        String openid = userInfo.optString("openid");
        if (isFinishing() || TextUtils.isEmpty(openid)) {
            return;
        }
        LoginBaseActivity.openId = openid;
        String unionId = userInfo.optString("unionid");
        String img = userInfo.optString("avatar");
        this.unionId = unionId;
        avatarUrl = img;
        WaitDialog.show(this, getString(R.string.login_in));
        String qqKey = LoginBaseActivity.openId;
        String qunionid = unionId;
        String avatarUrl = img;
        // A fresh client with 5-second connect and read timeouts is used, so failures reach
        // QqLoginCallback.onFailure quickly.
        OkHttpClient client = HttpClientMapper.newHttpBuilder().connectTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).build();
        String endpoint;
        FormBody form;
        // Login mode sends the device id to qqloginv3. Bind mode sends the signed-in user's mkey
        // as "cookie" to qqbindv3.
        if (QqLoginState.loginMode) {
            endpoint = GeckoBridge.appendWithPrefix(new StringBuilder(), "/User/qqloginv3");
            form = new FormBody.Builder()
                    .add("qqkey", qqKey)
                    .add("img", avatarUrl)
                    .add("qunionid", qunionid)
                    .add("deviceid", AppPrefs.getDeviceId())
                    .build();
        } else {
            UserMsgBean user = UserSession.getCurrentUser();
            if (user == null) {
                // With no signed-in user, binding stops here: TipDialog.dismiss is called and no
                // request is sent.
                TipDialog.dismiss();
                return;
            }
            endpoint = GeckoBridge.appendWithPrefix(new StringBuilder(), "/User/qqbindv3");
            form = new FormBody.Builder()
                    .add("qqkey", qqKey)
                    .add("img", avatarUrl)
                    .add("qunionid", qunionid)
                    .add("cookie", user.getMkey())
                    .build();
        }
        client.newCall(new Request.Builder().url(endpoint).post(form).build())
                .enqueue(new QqLoginCallback(this));
    }

}
