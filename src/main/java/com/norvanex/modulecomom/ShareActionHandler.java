/*
 * Handles a share request in two stages. lookupAndHandle resolves the key through UrlResolver, and
 * KeyLookupListener then shows the share dialog on the UI thread. ShareItemClickListener later
 * sends the chosen item's code to dispatchShareAction, which picks one of five actions: fetch and
 * open an app link, push the address to a TV, show a cast dialog, open a player settings screen,
 * or load a web page in the main activity. Network replies arrive on OkHttp background threads, so
 * every dialog and toast is posted back with runOnUiThread.
 */
package com.norvanex.modulecomom;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.ActivityLauncher2;
import unnamed.BrowserUtils;
import unnamed.CloudUrls;
import unnamed.DlanDialogClickListener;
import unnamed.HistoryStyleListener;
import unnamed.HttpClientMapper;
import unnamed.HttpRequestFactory;
import resolver.UrlResolver;
import unnamed.MmkvPrefs;
import unnamed.TvShowDialogClickListener;
import unnamed.ToastUtils;
import unnamed.UserSession;
import org.greenrobot.eventbus.EventBus;

/**
 * 分享响应链：外部分享 → 解析 key → 按意图派发。
 */
public final class ShareActionHandler {

    /**
     * 入口：外部触发一次分享解析。
     */
    public final void lookupAndHandle(final AppCompatActivity activity, String key, String url) {
        UrlResolver session = UrlResolver.getInstance();
        // The url argument reaches the listener as its title and ends up as showShareDialog's
        // third argument; the resolved address comes back through onResult.
        session.resolve(key, null, new KeyLookupListener(this, activity, url));
    }

    /**
     * The action code is the picked share item's pos; a value outside 1 to 5 falls through the
     * switch and does nothing.
     */
    public static void dispatchShareAction(ShareActionHandler handler, int action, String url, AppCompatActivity activity) {
        switch (action) {
            case 1://app
                ToastUtils.postToast(activity.getString(R.string.wxload));
                openDlanScheme(activity, url);
                break;
            case 2://投屏
                // TVSHOW defaults to true, so a confirmation dialog appears unless that flag was
                // turned off, and its OK and cancel listeners take over; otherwise the address
                // goes straight to the TV endpoint.
                if (MmkvPrefs.getBoolean("TVSHOW", true)) {
                    MessageDialog.show(activity, activity.getResources().getString(R.string.tip), activity.getString(R.string.doyou_install_app))
                            .setOnOkButtonClickListener(new TvShowDialogClickListener(handler, activity, url))
                            .setOkButton(activity.getString(R.string.push))
                            .setCancelButton(activity.getString(R.string.godown))
                            .setOnCancelButtonClickListener(new DlanDialogClickListener());
                } else {
                    sendToTvPlayer(activity, url);
                }

                break;
            case 3://dlna
                new HistoryStyleListener(null).showCastDialog(activity, url);
                break;
            case 4://exo
                Intent intent_exo = new Intent();
                // The target activity is named by a class-name string inside this app's own
                // package, so renaming that class breaks this case without a compile error.
                intent_exo.setComponent(new ComponentName(activity.getPackageName(),
                        "browser.ui.activities.settle.VideoExoSettleActivity"));
                intent_exo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent_exo);
                break;
            case 5:
                // Posted as sticky so that a main activity started just below still receives it
                // once it registers; the page is dlan.html on the club host.
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("dlan.html")));
                if (!BrowserUtils.isMainActivity(activity)) {
                    ActivityLauncher2.openMain(activity, "");
                }
                break;
        }
    }

    /**
     * Asks the server to turn url into an app link and then launches it; the wait dialog shown
     * first is closed by DismissTipRunnable before any failure tip is posted.
     */
    public static void openDlanScheme(
            final AppCompatActivity activity,
            String url) {
        WaitDialog.show(activity, "loading..");

        FormBody formBody = new FormBody.Builder()
                .add("key", url)
                .build();
        // Connect and read each time out after 5 seconds, which ends in onFailure.
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("https://" + CloudUrls.currentHost() + "/sdk/small/getDlan")
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a background thread, so every dialog and toast change is
                // posted to the UI thread.
                activity.runOnUiThread(new DismissTipRunnable());
                activity.runOnUiThread(new ShowOpenFailTipC());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                activity.runOnUiThread(new DismissTipRunnable());
                // A substring check screens out empty or unrelated bodies before JSON parsing;
                // those get the C failure tip.
                if (!TextUtils.isEmpty(myResponse) && myResponse.contains("status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(myResponse);
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        // Success means msg.status equals 0. A missing msg or status throws into
                        // the catch below and gives the B tip, and any other status gives the
                        // plain tip.
                        if (msg.getInt("status") == 0) {
                            final String result = msg.getString("result");
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // "intent" 前缀替换为 scheme= 与 ;package 之间的协议
                                        String uri = "";
                                        String temp = result;
                                        if (temp != null) {
                                            String start = "scheme=";
                                            String end = ";package";
                                            if (temp.contains(start) && temp.contains(end)) {
                                                int startpos = temp.lastIndexOf(start);
                                                int endpos = temp.lastIndexOf(end);
                                                // At least one character must lie between the
                                                // markers; an empty scheme, or a ;package that comes
                                                // before scheme=, leaves uri empty.
                                                if (endpos > (startpos + start.length())) {
                                                    uri = temp.substring(startpos + start.length(), endpos);
                                                    // A result that does not start with intent is kept
                                                    // whole, so the extracted scheme only rewrites
                                                    // intent-prefixed links.
                                                    uri = temp.startsWith("intent")
                                                            ? uri + temp.substring("intent".length()) : temp;
                                                }
                                            }
                                        }

                                        Intent viewIntent = null;
                                        // An empty uri means no usable scheme was found, so the
                                        // raw result is parsed as it is.
                                        if (TextUtils.isEmpty(uri)) {
                                            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(temp));
                                        } else {
                                            viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                                        }
                                        // The link is launched only when some installed activity
                                        // handles it; otherwise nothing is shown, and any
                                        // exception in this block is swallowed.
                                        if (viewIntent.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(viewIntent);
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            });


                        } else {
                            activity.runOnUiThread(new ShowOpenFailTip());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new ShowOpenFailTipB());
                    }
                } else {
                    activity.runOnUiThread(new ShowOpenFailTipC());
                }
                // The body was already consumed by string(); closing the response releases its
                // connection.
                response.close();
            }
        });
    }

    /**
     * Needs a signed-in user with a non-empty mkey; without one it posts a sticky DIRECTLOGIN
     * event and returns before any request is built.
     */
    public static void sendToTvPlayer(final AppCompatActivity activity, String url) {
        UserMsgBean userMsgBean = UserSession.getCurrentUser();
        String mkey = null;
        if (userMsgBean == null || TextUtils.isEmpty((mkey = userMsgBean.getMkey()))) {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
            return;
        }
        FormBody formBody = new FormBody.Builder()
                .add("key", mkey)
                .add("url", url)
                .build();
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request.Builder requestBuilder = new Request.Builder();
        // HttpRequestFactory builds the call for the /Tvplayer/set path from the builder, the form
        // and the client; the form carries the user's mkey and the url.
        HttpRequestFactory.newCall(new StringBuilder(), "/Tvplayer/set", requestBuilder, formBody, client).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf stops a null exception message from throwing; it is shown
                        // as the text null.
                        MessageDialog.show(activity, activity.getString(R.string.tip),
                                String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();

                if (!TextUtils.isEmpty(myResponse)) {
                    // Matching is by substring. success is checked first, so a body that contains
                    // both words counts as delivered, and a body with neither word shows nothing.
                    if (myResponse.contains("success")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The wait dialog acts as a short confirmation carrying the
                                // delivering text, and TipDialog.dismiss(1000) closes it again
                                // after a delay.
                                WaitDialog.show(activity, activity.getString(R.string.indelver));
                                TipDialog.dismiss(1000);
                            }
                        });
                    } else if (myResponse.contains("chongfu")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(activity, activity.getString(R.string.tip),
                                        activity.getString(R.string.delever_repeat));
                            }
                        });
                    }

                }
                response.close();
            }
        });
    }

    /** The key resolved to its final address: the cast choices are offered for it on the UI thread. */
    static final class KeyLookupListener implements UrlResolver.Callback {
        final ShareActionHandler handler;
        final AppCompatActivity activity;
        final String title;

        KeyLookupListener(ShareActionHandler handler, AppCompatActivity activity, String title) {
            this.handler = handler;
            this.activity = activity;
            this.title = title;
        }

        @Override
        public void onResult(String finalUrl) {
            // runOnUiThread runs the code at once when already on the UI thread and posts it
            // otherwise; a new ShareActions builds the dialog from the resolved address and the
            // original url.
            activity.runOnUiThread(() -> new ShareActions().showShareDialog(activity, finalUrl, title));
        }
    }
}
