/*
 * Offers a resolved URL to a set of hand-off actions and carries out the one picked.
 * fetchAndHandle hands input to UrlResolver, whose callback either opens showShareDialog or jumps
 * straight to dispatchAction; the dialog's items carry numeric ids 1 to 5 that dispatchAction
 * switches on. Two ids lead to network calls: id 1 posts the URL to the open endpoint and launches
 * the returned link as an intent, and id 2 (through promptInstall) posts it with the user's key to
 * the submit endpoint. Both requests are enqueued on OkHttp and reach dialogs only through
 * runOnUiThread on the captured activity.
 */
package com.norvanex.modulecomom;

import settings.SettingsStore;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.web.ActivityLauncher;
import app.web.BrowserUtils;
import app.web.FeatureFlags;
import app.web.ToastUtil;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.ShareDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.globalvariable.GlobalKeys;

import unnamed.UserSession;

import config.UrlConfig;

import resolver.UrlResolver;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import per.goweii.anylayer.AnyLayer;

import unnamed.HistoryStyleListener;

public class ShareActions {

    /**
     * Runs the action for a share-item id; pos values other than 1 to 5 match no case and do
     * nothing. title is accepted but no branch reads it.
     */
    final void dispatchAction(int pos, String url, String title, AppCompatActivity activity) {
        switch (pos) {
            case 1:
                ToastUtil.show(activity.getString(R.string.wxload));
                // The toast appears before the request starts, since openRemoteLink only enqueues
                // the call and returns at once.
                openRemoteLink(activity, url);
                break;
            case 2:
                promptInstall(activity, url);
                break;
            case 3:
                // Casts the page to a DLNA device on the network.
                new HistoryStyleListener(null).showCastDialog(activity, url);
                break;
            case 4:
                ActivityLauncher.startVideoExoSettleActivity(activity);
                break;
            case 5:
                // Asks the home screen, through the event bus, to load dlan.html under the
                // configured base URL; when the current activity is not the main one, the main
                // activity is also started with an empty URL, so the page itself is requested only
                // through the event.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                        UrlConfig.baseUrl() + "dlan.html"));
                if (!BrowserUtils.isMainActivity(activity)) {
                    ActivityLauncher.startMainActivityWithUrl(activity, "");
                }
                break;
        }
    }


    /**
     * Sends the URL together with the signed-in user's key; with no user or an empty key it posts
     * a DIRECTLOGIN event instead and sends nothing.
     */
    private void submitUrl(AppCompatActivity activity, String url) {
        UserMsgBean bean = UserSession.getCurrentUser();
        if (bean == null || TextUtils.isEmpty(bean.getMkey())) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("key", bean.getMkey())
                .add("url", url)
                .build();

        // A fresh client with 5-second connect and read timeouts is built on every call; no client
        // is shared between requests.
        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(UrlConfig.submitEndpoint())
                .post(body)
                .build();

        // Network failures show a message dialog. Replies are matched by substring, so anything
        // other than "success" or "chongfu" shows nothing.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so each dialog is shown through
                // runOnUiThread. String.valueOf turns a null exception message into the text
                // "null" instead of failing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageDialog.show(activity, activity.getString(R.string.tip),
                                String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so content holds it for both checks below; a
                // reply containing both words matches "success" first.
                String content = response.body().string();
                if (!TextUtils.isEmpty(content)) {
                    if (content.contains("success")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WaitDialog.show(activity, activity.getString(R.string.indelver));
                                TipDialog.dismiss(1000);
                            }
                        });
                    } else if (content.contains("chongfu")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(activity, activity.getString(R.string.tip),
                                        activity.getString(R.string.delever_repeat));
                            }
                        });
                    }
                }
                // Closes the response on every path that reaches here, including empty bodies and
                // unmatched replies.
                response.close();
            }
        });
    }

    /**
     * Builds the item list and shows the share dialog; item ids, not list positions, decide which
     * action runs.
     */
    final void showShareDialog(AppCompatActivity activity, String url, String title) {
        // Swaps the loopback host for the device address from localIpAddress; every occurrence of
        // that literal text is replaced, while other spellings such as localhost are left alone.
        if (url.contains("127.0.0.1")) {
            url = url.replace("127.0.0.1", BrowserUtils.localIpAddress(activity));
        }
        // A final copy is needed because the anonymous listener below captures it, and url has
        // been reassigned above.
        final String realurl = url;
        List<ShareDialog.Item> items = new ArrayList<>();
        items.add(new ShareDialog.Item(1, activity, R.drawable.touping_wx,
                activity.getString(R.string.touping1)));
        // Item 3 is added only when isVipFeature returns false, so the list holds four or five
        // items.
        if (!FeatureFlags.isVipFeature(activity)) {
            items.add(new ShareDialog.Item(3, activity, R.drawable.vip_tv,
                    activity.getString(R.string.touping2)));
        }
        items.add(new ShareDialog.Item(2, activity, R.drawable.icon_vellanex,
                activity.getString(R.string.touping3)));
        items.add(new ShareDialog.Item(5, activity, R.drawable.touping_jc,
                activity.getString(R.string.touping4)));
        items.add(new ShareDialog.Item(4, activity, R.drawable.left_menu_settle,
                activity.getString(R.string.setlle_default)));

        ShareDialog shareDialog = ShareDialog.show(activity, items, new ShareDialog.OnItemClickListener() {
            @Override
            public boolean onClick(ShareDialog shareDialog, int index, ShareDialog.Item item) {
                // index is a position in items, not an id: with item 3 left out, index 1 is the
                // item with id 2, whose getPos hands 2 to dispatchAction.
                ShareDialog.Item shareItem = items.get(index);
                int pos = shareItem.getPos();
                dispatchAction(pos, realurl, title, activity);
                return false;
            }
        });
        shareDialog.setTitle(R.string.dlan);
    }

    public void promptInstall(final AppCompatActivity activity, final String url) {
        // The prompt setting defaults to true, so the dialog keeps appearing until the user
        // presses its OK button once.
        if (SettingsStore.getBoolean(GlobalKeys.SHOW_INSTALL_PROMPT, true)) {
            MessageDialog.show(activity, activity.getResources().getString(R.string.tip),
                    activity.getString(R.string.doyou_install_app))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Pressing OK turns the prompt off for later calls before submitting;
                            // cancel leaves the setting unchanged and instead opens the dlan.html
                            // page through the event bus.
                            SettingsStore.putBoolean(GlobalKeys.SHOW_INSTALL_PROMPT, false);
                            submitUrl(activity, url);
                            return false;
                        }
                    }).setOkButton(activity.getString(R.string.push))
                    .setCancelButton(activity.getString(R.string.godown))
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                    UrlConfig.baseUrl() + "dlan.html"));
                            return false;
                        }
                    });
        } else {
            // With the prompt switched off, the URL is submitted without asking.
            submitUrl(activity, url);
        }
    }

    /**
     * On network failure the loading dialog is closed and a failure tip is shown.
     */
    public void openRemoteLink(final AppCompatActivity activity, final String linkUrl) {
        // The wait dialog stays up until one of the callbacks below dismisses it on the UI thread.
        WaitDialog.show(activity, "loading..");
        // The link itself is sent as the "key" form field; unlike submitUrl, no user key or login
        // check is involved.
        FormBody body = new FormBody.Builder()
                .add("key", linkUrl)
                .build();

        OkHttpClient client = new OkHttpClient();
        client = client.newBuilder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(UrlConfig.openEndpoint())
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                    }
                });
                // The failure runnable is queued after the dismiss, so on the UI thread the
                // dismiss always runs first.
                activity.runOnUiThread(new ShowOpenFailTipC());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The dismiss is queued before parsing, so every outcome below is handled after
                // the wait dialog closes.
                String content = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                    }
                });

                // The reply is expected as an object whose "msg" object holds an int "status" and,
                // when status is 0, a string "result". A body lacking the text "status" runs
                // ShowOpenFailTipC, a nonzero status runs ShowOpenFailTip, and a parse error such
                // as a missing "msg" lands in the catch and runs ShowOpenFailTipB.
                if (!TextUtils.isEmpty(content) && content.contains("status")) {
                    try {
                        JSONObject jb = new JSONObject(content);
                        jb = jb.getJSONObject("msg");
                        int anInt = jb.getInt("status");
                        if (anInt == 0) {
                            final String result = jb.getString("result");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // uriNext stays null unless the rewrite below succeeds, in
                                    // which case it replaces result as the URI to open.
                                    String uriNext = null;
                                    try {
                                        // Replace the "intent" prefix with the scheme named after "scheme="
                                        if (result.contains("scheme=") &&
                                                result.contains(";package") &&
                                                result.lastIndexOf(";package") > result.lastIndexOf("scheme=") + 7) {
                                            String realphone = result.substring(result.lastIndexOf("scheme=") + 7,
                                                    result.lastIndexOf(";" + "package"));
                                            // Only the leading "intent" is replaced.
                                            uriNext = result.startsWith("intent")
                                                    ? realphone + result.substring("intent".length())
                                                    : result;
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    try {
                                        Intent intentapk;
                                        // An empty or null uriNext means no rewrite took place, so
                                        // the raw result is opened.
                                        if (TextUtils.isEmpty(uriNext)) {
                                            intentapk = new Intent(Intent.ACTION_VIEW, Uri.parse(result));
                                        } else {
                                            intentapk = new Intent(Intent.ACTION_VIEW, Uri.parse(uriNext));
                                        }
                                        // If no installed activity handles the URI, nothing is
                                        // started and no message is shown; any exception in this
                                        // block is also swallowed.
                                        if (intentapk.resolveActivity(activity.getPackageManager()) != null) {
                                            activity.startActivity(intentapk);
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
                // Closes the response after all branches, including the caught JSON errors.
                response.close();
            }
        });
    }

    /**
     * Hands input and body to the shared UrlResolver; the resolved URL arrives in
     * ShareResultCallback, which carries this instance, the activity and the title forward.
     */
    public void fetchAndHandle(final AppCompatActivity activity, String input, String title, String body) {
        UrlResolver resolver = UrlResolver.getInstance();

        resolver.resolve(input, body, new ShareResultCallback(this, activity, title));
    }
}
