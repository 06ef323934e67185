/*
 * Wires a PreviewWebController to a MiniProgramCallback and injects remotely configured scripts
 * into pages. Page events post delayed messages to a main-looper Handler whose payload is a stage
 * number. The handler reads the URL on the main thread and then filters AppSettings' script list
 * on a background GeekThread. Each matching script is filled with the URL and posted back to the
 * handler. setupWebView() must be called once to register the JS bridge, the page listener that
 * schedules those messages, and the chrome client that handles dialogs, permissions, titles and
 * progress.
 */
package unnamed;

import app.jsbridge.JsWebBridge;
import custom.JsBridge;

import com.bumptech.glide.Glide;


import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.pelvivel.thread.GeekThreadManager;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.pelvivel.thread.task.GeekThread;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulecommon.ApiClient;
import com.norvanex.modulecommon.R;

import java.util.regex.Pattern;

public final class MiniProgramWebHelper {
    public final Activity activity;
    public final PreviewWebController webView;
    public final MiniProgramCallback callback;
    /**
     * Main-looper handler: it receives stage messages from the page listener and runs TaskRunnable
     * instances posted by injectScript.
     */
    public final Handler handler;

    public MiniProgramWebHelper(Activity activity, PreviewWebController webView, MiniProgramCallback callback) {
        this.activity = activity;
        this.webView = webView;
        this.callback = callback;

        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj must be an Integer holding the stage (0 after page start, 2 after the
                // title event), or this cast throws.
                final int what = (int) msg.obj;
                if (webView != null && AppSettings.getInstance().getJsList() != null) {
                    // The URL is captured on the main thread before the background work starts, so
                    // every script in this pass sees the same URL.
                    final String url = webView.getUrl();

                    GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                for (JSFromNetBean js : AppSettings.getInstance().getJsList()) {
                                    // The per-entry try keeps one bad entry, such as an invalid
                                    // regex, from stopping the scripts that follow it.
                                    try {
                                    if (url == null) {
                                        continue;
                                    }
                                    // Only entries whose effectiveness string contains "0" are
                                    // considered.
                                    if (!js.getJseffective().contains("0")) {
                                        continue;
                                    }
                                    // Position 3 matches every stage; otherwise the entry's
                                    // position must equal the stage, so a stage-2 message runs
                                    // entries at 2 and 3.
                                    if (js.getPosition() != what && js.getPosition() != 3) {
                                        continue;
                                    }
                                    // An empty condition means the script applies to every URL.
                                    if (TextUtils.isEmpty(js.getJscondition())) {
                                        injectScript(MiniProgramWebHelper.this, js, url);
                                        continue;
                                    }
                                    if (js.getJscondition().contains(",")) {
                                        for (String condition : StringUtils.splitWithLimit(-1, js.getJscondition(), ",")) {
                                            if (Pattern.compile(condition.trim()).matcher(url).find()) {
                                                injectScript(MiniProgramWebHelper.this, js, url);
                                                break;
                                            }
                                        }
                                    } else if (Pattern.compile(js.getJscondition()).matcher(url).find()) {
                                        injectScript(MiniProgramWebHelper.this, js, url);
                                    }
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, ThreadType.NORMAL_THREAD);
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Fills the URL into the script template and posts the result to the helper's main-thread
     * handler. A null or empty URL, or a failure while filling the template, posts nothing.
     */
    public static void injectScript(MiniProgramWebHelper helper, JSFromNetBean jsBean, String url) {
        String jscontent = jsBean.getJsconttent();
        if (!TextUtils.isEmpty(url)) {
            try {
                jscontent = ExternalLinkHelper.fillUrlTemplate(url, jscontent);
                final String finalJscontent = jscontent;
                helper.handler.post(new TaskRunnable(helper, finalJscontent, 0));
            } catch (Exception e) {
            }
        }
    }

    public void setupWebView() {
        JsWebBridge xmlHttpHandler = new JsWebBridge(activity);
        JsBridge jsInterface = new JsBridge(xmlHttpHandler);
        // Pages reach the bridge under the JavaScript name "JSInterface".
        webView.addJsInterface(jsInterface, "JSInterface");

        ContentListener contentListener = new ContentListener() {
        };
        BrowserWebView browserWebView = webView.webView;
        // The WebViewClient is set only when the inner view exists; the listener and chrome client
        // below are still attached.
        if (browserWebView != null) {
            browserWebView.setWebViewClient(contentListener);
        }

        webView.setListener(new DefaultTaskListener() {
            @Override
            public void onEvent(BrowserWebView browserWebView, String title) {
                callback.updateTitle(title);
                // ScriptRunnable runs on a new plain thread, separate from the stage-2 injection
                // pass scheduled just after it.
                new Thread(new ScriptRunnable(0, title, this)).start();

                Message message = new Message();
                message.what = 1;
                message.obj = 2;
                // Schedules the stage-2 pass 100 ms after this event.
                handler.sendMessageDelayed(message, 100);
            }

            @Override
            public void onMessage(String url) {
                try {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = 0;
                    // Schedules the stage-0 pass 500 ms after the page starts, before the callback
                    // is told about it.
                    handler.sendMessageDelayed(message, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                callback.onPageStarted(url);
            }

            @Override
            public void onTextInput(BrowserWebView browserWebView, int errorCode, CharSequence description1) {
                callback.updateTitle(webView.getUrl());
            }

            @Override
            public boolean onSelectItem(WebRequestInfo request, boolean present) {
                String url = request.getUrl().toString();
                if (url.contains("uland.taobao.com")) {
                    String referer = callback.getCurrentUrl();
                    // When the current page's URL contains "vellanex", the link is handed straight
                    // to AppLinkService without the share lookup.
                    if (!TextUtils.isEmpty(referer) && referer.contains("vellanex")) {
                        com.alibaba.sdk.android.AppLinkService.getInstance().jumpTBURI(activity, url);
                        return true;
                    }
                    WaitDialog.show((androidx.appcompat.app.AppCompatActivity) activity, "正在尝试打开");
                    // Otherwise a wait dialog is shown, a share URL is fetched with a
                    // ResultDisplayCallback for this URL, and the tip dialog is dismissed after
                    // 4000 ms.
                    ApiClient.getInstance().fetchShareUrl(new ResultDisplayCallback(MiniProgramWebHelper.this, url), url);
                    TipDialog.dismiss(4000);
                    return true;
                }
                // Any non-web scheme goes to the callback instead of the web view.
                if (!UrlUtil.isWebUrl(url)) {
                    callback.openExternalUrl(url);
                    return true;
                }
                return false;
            }
        });

        // Local abstract type so that one anonymous instance can be both a WebChromeClient2 and a
        // ChoiceOwner, which ChoiceCallback receives as this.
        abstract class OwnedChromeClient extends WebChromeClient2 implements ChoiceOwner {
        }
        webView.setWebClient(new OwnedChromeClient() {
            @Override
            public void onGranted() {
                requestLocationPermissions();
            }

            @Override
            public void onConfirm(String message) {
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size container (-1 means match parent for both sizes) stands in as
                // the video loading view.
                FrameLayout container = new FrameLayout(activity);
                container.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
                return container;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPromptCallback callback1) {
                // Falls back to the full origin when host extraction throws.
                String host = origin;
                try {
                    host = NeverEqualPolicy.getHost2(origin);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                com.norvanex.modulebase.views.GeoPermissionDialog.showGeoPermissionDialog(activity, host, new ChoiceCallback(this, callback1, origin));
            }

            @Override
            public boolean onJsConfirm(String message, JsConfirmResult confirmResult) {
                // Requires the activity to be an AppCompatActivity because of this cast.
                MessageDialog.show((androidx.appcompat.app.AppCompatActivity) activity,
                        activity.getString(R.string.tip),
                        message,
                        "允许",
                        "拒绝")
                        .setOnOkButtonClickListener(new ButtonClickAdapter(confirmResult))
                        .setOnCancelButtonClickListener(new ConfirmClickListener(confirmResult))
                        .setCancelable(false)
                        .setOnDismissListener(() -> {
                            // Runs on every dismissal, so confirmResult.cancel() is also called
                            // after an OK or Cancel button has handled it.
                            confirmResult.cancel();
                        })
                        .setButtonOrientation(1);
                // Returning true means this dialog answers the page's confirm.
                return true;
            }

            @Override
            public void onHideCustomView() {
                callback.hideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                callback.showCustomView(view, customViewCallback);
            }

            @Override
            public void onProgressChanged(BrowserWebView view, int progress) {
                callback.onProgressChanged(progress);
                // Past 60 percent progress, image loading is applied from the no-image setting and
                // any tip dialog is closed; a progress of 60 or below changes neither.
                if (progress > 60) {
                    webView.getSettings().setImagesEnabled(!callback.isNoImageMode());
                    try {
                        TipDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }

            public void checkPaymentFinished(String title) {
                MiniProgramCallback cb = callback;
                String url = cb.getCurrentUrl();
                if (title.contains("付款成功") && url != null && url.contains("https://" + CloudUrls.currentHost() + "/pay?money=")) {
                    cb.finish();
                }
            }

            @Override
            public void onReceivedTitle(String msg) {
                callback.onTitleReceived(msg);
                try {
                    String url = NeverEqualPolicy.getFaviconUrl(webView.getUrl());
                    MiniProgramEvent event = callback.getMiniProgramEvent();

                    // White is the default; a null event gives "#ffffff", and an unparseable
                    // colour string leaves white unchanged.
                    int color = Color.WHITE;
                    try {
                        String colorStr = event != null ? event.getTopcoler() : "#ffffff";
                        color = Color.parseColor(colorStr);
                    } catch (Exception ignored) {
                    }

                    // The favicon is loaded as a bitmap, and FaviconCallback receives it together
                    // with the title and the chosen colour.
                    Glide.with(activity).asBitmap().load(url)
                            .into(new FaviconCallback(activity, msg, color));
                } catch (Exception ignored) {
                }
            }

            @Override
            public boolean onJsAlert(String origin, String message, JsAlertResult result) {
                Activity activity1 = activity;
                String host = NeverEqualPolicy.getHost2(origin);
                // Alerts are cancelled without any dialog when the host's stored status is deny or
                // the message contains any of the four listed phrases.
                if (PowerDao.getAudioStatus(host) == PowerBean.Status.deny
                        || message.contains("攻击") || message.contains("版本过低")
                        || message.contains("崩溃") || message.contains("浏览器")) {
                    result.cancel();
                    return true;
                } else {
                    // A three-button dialog is shown otherwise; the extra button's listener also
                    // gets the parsed host.
                    MessageDialog.show((androidx.appcompat.app.AppCompatActivity) activity1,
                            activity1.getString(R.string.tip),
                            message,
                            activity1.getResources().getString(com.norvanex.modulewebbase.R.string.yunxu),
                            activity1.getResources().getString(com.norvanex.modulewebbase.R.string.deny),
                            activity1.getResources().getString(com.norvanex.modulewebbase.R.string.denyalways))
                            .setOnOkButtonClickListener(new DialogConfirmListener4(this, result, message, origin))
                            .setOnCancelButtonClickListener(new DialogCancelListener(this, result, message, origin))
                            .setCancelable(false)
                            .setOtherButton(new DialogOtherListener(this, host, result, message, origin))
                            .setButtonOrientation(1);
                    return true;
                }
            }

            public void requestLocationPermissions() {
                // 0 is the granted result; if either location permission is missing, both are
                // requested with request code 1.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0
                        || ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                }
            }
        });
    }

    /**
     * Implemented by the hosting screen; the helper delegates every UI action and every page-state
     * query to it.
     */
    public interface MiniProgramCallback {
        void finish();
        void updateTitle(String url);
        void onPageStarted(String url);
        void openExternalUrl(String url);
        void hideCustomView();
        void onProgressChanged(int progress);
        void onTitleReceived(String msg);
        boolean isNoImageMode();
        MiniProgramEvent getMiniProgramEvent();
        String getCurrentUrl();
        void showCustomView(View view, WebChromeClient2.CustomViewCallback callback);
        void showMenu();
    }
}
