package com.norvanex.modulecommon.activitys;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.SettingHeader;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseActivity;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.AddIconDialog;
import unnamed.ActivityLauncher2;
import unnamed.AppSettings;
import unnamed.BlurredWidgetDialog;
import unnamed.CloudClient;
import unnamed.CloudUrls;
import com.norvanex.modulecommon.views.DlanDialog;
import unnamed.HttpClientMapper;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.TogetherShareDialog;
import unnamed.UserSession;
import unnamed.VipCheckCallback3;
import unnamed.VipCommandTask;
import app.prefs.events.FullScreenController;

public class VipActivity extends BaseActivity {

    /**
     * Holds this activity for lambdas and static helpers; it is assigned before the base onCreate
     * runs.
     */
    public VipActivity self;
    public FullScreenController webHelper;
    public AddIconDialog adID;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set true when a dlanurl or togetherurl panel was requested while VIP was not active; nothing
     * in this class reads or clears it.
     */
    public boolean needReCreate = false;
    public String pendingSchemeUrl = "";


    /**
     * When true, the next onResume reloads the web page and clears the flag; if webHelper is still
     * null, the flag stays set.
     */
    public boolean needPrepare = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);

        // Runs before any MmkvPrefs read in this activity, such as the widget search string below.
        MmkvPrefs.migrateFromPrefs(this);

        setContentView(R.layout.activity_vip);
        applyStatusBarColor(0xFFF5F8FF, true);

        SettingHeader top = findViewById(R.id.sh_top);
        top.setTitle(R.string.donate);
        top.setBackListener(v -> onBackPressed());
        LinearLayout cl = findViewById(R.id.cl_root);
        // DonatePageSetup gets the controller through onCreated and adds its view to cl, so the
        // page appears inside the cl_root layout.
        webHelper = new FullScreenController(self, null, new DonatePageSetup(this, cl), true);





        // Posting to the decor view defers this work until after onCreate returns. Only the first
        // matching extra is handled, in this order: screen, then a from value starting with
        // from_appwidget_search_input, then dlanurl, then togetherurl. With none of them, only the
        // donation page shows.
        getWindow().getDecorView().post(() -> {
            try {
                if (getIntent().getSerializableExtra("screen") != null) {
                    //添加桌面快捷图标
                    Bitmap screen = ScreenUtils.captureScreenshot(self);
                    // Kept in adID so that onActivityResult can forward picker results to this
                    // dialog.
                    adID = new AddIconDialog(self, (LauncherIconBean) getIntent().getSerializableExtra("screen"), (MiniProgramEvent) getIntent().getSerializableExtra("miniProgram"),null);
                    adID.populateFields();
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("from")) && getIntent().getStringExtra("from").startsWith("from_appwidget_search_input")) {
                    //小部件专属搜索
                    if (isVipActive()) {
                        Bitmap bitmap = ScreenUtils.captureScreenshot(self);
                        // Passes the string saved under yiyancheckstringv2, or an empty string if
                        // nothing was saved.
                        BlurredWidgetDialog blurredWidgetDialog = new BlurredWidgetDialog(self, bitmap, MmkvPrefs.getString("yiyancheckstringv2", ""));
                        blurredWidgetDialog.show();
                    } else {
                        // Without active VIP, no dialog is shown; the current user is sent to
                        // CloudClient for a validity check, and VipCheckCallback3 handles the
                        // answer.
                        CloudClient.getInstance().checkVipValidity(new VipCheckCallback3(self), UserSession.getCurrentUser());
                    }
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("dlanurl"))) {//局域当投屏面板
                    if (isVipActive()) {
                        Bitmap bitmap = ScreenUtils.captureScreenshot(self);
                        DlanDialog dlanUrlPanel = new DlanDialog(self, bitmap, systemBarInset, getIntent().getStringExtra("dlanurl"));
                        dlanUrlPanel.show();
                    } else {
                        // Without active VIP the panel is not shown; only the flag is set.
                        needReCreate = true;
                    }
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("togetherurl"))) {//处理一起看编辑面板
                    try {
                        // Any value starting with http, so https too, opens the panel; other
                        // values only show a tip with the local_video_nocan text.
                        if (getIntent().getStringExtra("togetherurl").startsWith("http")) {
                            if (isVipActive()) {
                                Bitmap bitmap = ScreenUtils.captureScreenshot(self);
                                TogetherShareDialog togetherShareDialog = new TogetherShareDialog(self, bitmap, systemBarInset, getIntent().getStringExtra("togetherurl"));
                                togetherShareDialog.show();
                            } else {
                                needReCreate = true;
                            }
                        } else {
                            MessageDialog.show(self, self.getString(R.string.tip), self.getString(R.string.local_video_nocan));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        });
    }

    /**
     * flagV is compared with the current Unix time in seconds. For example, at now = 1700000000, a
     * flagV of 1700000100 is active and 1699999000 is not. The value 8023 also counts as active.
     */
    public static boolean isVipActive() {
        return AppSettings.getInstance().flagV >= System.currentTimeMillis() / 1000 || AppSettings.getInstance().flagV == 8023;
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The icon dialog gets the first look at each result; when it consumes one, the method
        // returns before super is called.
        if (adID != null) {
            if (adID.handleActivityResult(requestCode, resultCode, data)) {
                return;
            }
        }
        // For request 2422 with RESULT_OK, the picked image's content URI is opened, decoded to a
        // bitmap and set as the dialog's icon. The stream is closed by try-with-resources, and
        // errors are printed and ignored.
        if (requestCode == 2422 && resultCode == RESULT_OK) {
            Uri selectedImageUri = data.getData();
            ContentResolver resolver = getContentResolver();
            try (InputStream inputStream = resolver.openInputStream(selectedImageUri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                adID.setIconBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached for every result the icon dialog did not consume, including request 2422.
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public final void onBackPressed() {
        // Back first walks the page's own history; the activity finishes only when the page has
        // nowhere left to go back to.
        if (webHelper != null && webHelper.canGoBack()) {
            webHelper.back();
        } else {
            finish();
        }
    }


    /**
     * Object that DonatePageSetup exposes to the page's JavaScript; only methods marked
     * JavascriptInterface are callable from the page.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void doFunc(String str) {
            // WebView calls interface methods on a background thread, so the command string is
            // handed to VipCommandTask on the UI thread.
            runOnUiThread(new VipCommandTask(VipActivity.this, str));
        }
    }

    @Override
    public final void onDestroy() {
        // The web controller is destroyed before the base class tears the activity down.
        if (webHelper != null) {
            webHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (needPrepare) {
            if (webHelper != null) {
                webHelper.reload();
                needPrepare = false;
            }
        }


        if (!TextUtils.isEmpty(pendingSchemeUrl) && pendingSchemeUrl.startsWith("yjv://")) {
            ActivityLauncher2.openVideoTogether(self, pendingSchemeUrl);
            pendingSchemeUrl = "";
        }
        super.onResume();
    }

    public String targetUrl;

    /**
     * Works in two steps. With targetUrl empty, it shows a wait dialog and posts a signed request
     * to createurl; ShortUrlCallback then stores the returned URL and calls this method again.
     * With targetUrl set, it opens that URL in another app. If the reply has no URL, targetUrl
     * stays empty and nothing opens.
     */
    public static void launchTargetUrl(VipActivity activity) {
        if (TextUtils.isEmpty(activity.targetUrl)) {
            WaitDialog.show(activity.self, "loading..");
            // Without a signed-in user the key sent is the string 0.
            String token = "0";
            UserMsgBean userMsgBean = UserSession.getCurrentUser();
            if (userMsgBean != null) {
                token = userMsgBean.getMkey();
            }
            long t = System.currentTimeMillis();
            // sign is the lowercase MD5 hex of token + t + a fixed salt + the lowercase MD5 hex of
            // token. For token 0 and t 1700000000000, the input starts with 01700000000000,
            // followed by the salt and MD5 of 0.
            String sign = MiscUtils3.md5Hex(token + t + "YOUR_SIGN_SALT" + MiscUtils3.md5Hex(token).toLowerCase()).toLowerCase();
            FormBody build = new FormBody.Builder()
                    .add("key", token)
                    .add("t", t + "")
                    .add("sign", sign)
                    .build();
            // Connect and read each time out after 5 seconds; on failure the callback only closes
            // the wait dialog.
            OkHttpClient okHttpClient = HttpClientMapper.newHttpBuilder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();
            final Request request = new Request.Builder()
                    .url("https://" + CloudUrls.currentHost() + "/admin/small/createurl")
                    .post(build)
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once, and the callback runs on an OkHttp worker thread.
            call.enqueue(new ShortUrlCallback(activity));
        } else {


            String resultUrl = activity.targetUrl;
            String htmlIntentApp = null;
            try {
                if (resultUrl.contains("scheme=")
                        && resultUrl.contains(";package")
                        && resultUrl.lastIndexOf(";package") > resultUrl.lastIndexOf("scheme=") + 7
                ) {
                    String scheme = resultUrl.substring(resultUrl.lastIndexOf("scheme=") + 7, resultUrl.lastIndexOf(";package"));
                    htmlIntentApp = resultUrl.startsWith("intent")
                            ? scheme + resultUrl.substring("intent".length()) : resultUrl;
                }
            } catch (Exception e) {
            }
            try {
                Intent intent;
                // Without a rewritten link, targetUrl itself is opened.
                if (TextUtils.isEmpty(htmlIntentApp)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultUrl));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(htmlIntentApp));
                }
                // The view intent starts only if some installed activity resolves it; otherwise
                // nothing happens, and any exception is dropped.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reply of createurl, {"msg":{"status":0,"result":url}}: the url becomes targetUrl and is
     * opened; any other reply only closes the wait dialog.
     */
    static final class ShortUrlCallback implements okhttp3.Callback {
        final VipActivity activity;

        ShortUrlCallback(VipActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(okhttp3.Call call, java.io.IOException e) {
            // Failure leaves targetUrl unchanged, so a later call sends a new request.
            activity.runOnUiThread(() -> WaitDialog.dismiss());
        }

        @Override
        public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
            // The HTTP status is not checked; a body that is not JSON, or that lacks msg, status
            // or result, leaves result null.
            String body = response.body().string();
            String result = null;
            try {
                org.json.JSONObject msg = new org.json.JSONObject(body).getJSONObject("msg");
                if (msg.getInt("status") == 0) {
                    result = msg.getString("result");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String url = result;
            // Switches back to the UI thread for the dialog and the intent; the wait dialog closes
            // whether or not a URL came back.
            activity.runOnUiThread(() -> {
                WaitDialog.dismiss();
                if (!TextUtils.isEmpty(url)) {
                    // Setting targetUrl first sends the recursive call to its opening branch, so
                    // no second request is made.
                    activity.targetUrl = url;
                    launchTargetUrl(activity);
                }
            });
        }
    }
}
