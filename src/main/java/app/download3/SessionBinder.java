/*
 * Holds one browser session's activity, its FullScreenController listener, its WebEventListener
 * host and a main-looper Handler. setupBridge installs the JS bridge, a download redirect,
 * ResultListener and DialogWebClient on the listener. The handler takes messages carrying a script
 * position and, on a background GeekThread, scans BrowserConfig's scripts for ones whose position
 * and URL conditions match. Each match is filled with the URL and posted back through the same
 * handler to be evaluated on the main thread.
 */
package app.download3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.pelvivel.thread.GeekThreadManager;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.pelvivel.thread.task.GeekThread;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;

import app.web.ActivityLauncher;
import app.web.HtmlEscapeUtil;
import custom.JsBridge;
import org.greenrobot.eventbus.EventBus;
import app.jsbridge.JsWebBridge;
import android.webkit.DownloadListener;
import webclient.FullscreenController;
import app.prefs.events.FullScreenController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SessionBinder {
    final Activity activity;
    final FullScreenController listener;
    final WebEventListener host;
    /**
     * Main-looper handler. Messages carry an Integer script position in obj, and the handler also
     * posts script evaluation back to the main thread.
     */
    final Handler handler;

    public SessionBinder(Activity activity, FullScreenController listener,
            WebEventListener host) {
        this.activity = activity;
        this.listener = listener;
        this.host = host;

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // obj must be an Integer: a null or other type throws here before any work is
                // done.
                int jspos = (Integer) msg.obj;
                if (listener != null
                        && BrowserConfig.getInstance().getJsScripts() != null) {
                    // The URL is read on the main thread before the handoff, so the background
                    // scan matches against the address at message time.
                    String url = listener.getCurrentUrl();

                    // Matching runs on a GeekThread so regex compilation over all configured
                    // scripts happens off the main thread.
                    GeekThreadManager.getInstance().execute(new GeekThread(
                            ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                for (JSFromNetBean jSFromNetBean : BrowserConfig
                                        .getInstance().getJsScripts()) {
                                    // The per-script try lets an invalid regex or a null field
                                    // skip only that script while the loop continues.
                                    try {
                                    // A script qualifies when its jseffective text contains "0"
                                    // and its position equals the requested one or is 3, so
                                    // position-3 scripts match every message. Example: jspos 1
                                    // accepts positions 1 and 3 but not 2.
                                    if (url != null && jSFromNetBean
                                            .getJseffective().contains("0")
                                            && (jSFromNetBean.getPosition()
                                                    == jspos
                                                    || jSFromNetBean
                                                            .getPosition()
                                                            == 3)) {
                                        // An empty condition injects on every URL. Otherwise the
                                        // condition is one regular expression, or a comma list of
                                        // them, searched with find() anywhere in the URL.
                                        if (TextUtils.isEmpty(jSFromNetBean
                                                .getJscondition())) {
                                            injectScript(jSFromNetBean, url);
                                        } else {
                                            if (jSFromNetBean.getJscondition()
                                                    .contains(",")) {
                                                String[] strs = HtmlEscapeUtil
                                                        .split(jSFromNetBean
                                                                .getJscondition(),
                                                                ",");
                                                for (String regex : strs) {
                                                    Matcher m = Pattern
                                                            .compile(
                                                                    regex.trim())
                                                            .matcher(url);
                                                    if (m.find()) {
                                                        injectScript(
                                                                jSFromNetBean,
                                                                url);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                // The single-pattern form is not trimmed, so
                                                // surrounding spaces stay part of the regex.
                                                Matcher m = Pattern
                                                        .compile(jSFromNetBean
                                                                .getJscondition())
                                                        .matcher(url);
                                                if (m.find())
                                                    injectScript(jSFromNetBean,
                                                            url);
                                            }
                                        }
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
     * Fills the script template with the URL via ExternalLinkHelper.fillUrlTemplate and evaluates
     * the result through the listener; an empty URL injects nothing. Posting to handler moves
     * evaluation from the background thread back to the main looper. The evaluation result is
     * ignored.
     */
    private void injectScript(JSFromNetBean jSFromNetBean,
            String post) {
        String jssrc = jSFromNetBean.getJsconttent();
        if (!TextUtils.isEmpty(post)) {
            try {
                String finalScript = unnamed.ExternalLinkHelper
                        .fillUrlTemplate(post, jssrc);
                handler.post(() -> {
                    try {
                        listener.evaluateScript(finalScript, (value) -> {
                        });
                    } catch (Exception e) {

                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Host-side operations that DialogWebClient drives: title, progress, reload, finish,
     * full-screen view attachment, current URL and incognito state.
     */
    public interface WebEventListener {

        boolean isIncognito();

        void loadUrl(String url);

        void openUrl(String url);

        MiniProgramEvent getProgramEvent();

        void setTitle(String title);

        void attachView(View view, FullscreenController.ContextMenuData menuData);

        boolean isLoading();

        void setProgress(int progress);

        void showMessage(String mes);

        String getUrl();

        void reload();

        void finish();

        void setFullscreen(boolean fullscreen);

    }

    /**
     * Wires this session into the listener. It registers a JsBridge under the name "JSInterface"
     * for page scripts, redirects downloads, and installs a ResultListener and a DialogWebClient
     * built from this binder.
     */
    public void setupBridge() {
        JsWebBridge jsWebBridge = new JsWebBridge(this.activity);
        JsBridge jsBridge = new JsBridge(jsWebBridge);
        this.listener.addJavascriptInterface(jsBridge, "JSInterface");

        this.listener.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimeType,
                    long contentLength) {
                // Downloads are not started here. The main activity is launched with an empty URL,
                // and one second later a TOURLADDTAB HomeActivityEvent carrying the download URL
                // is posted on the EventBus. The user agent, disposition, MIME type and length are
                // dropped.
                ActivityLauncher.startMainActivityWithUrl(SessionBinder.this.activity, "");
                BaseApplication.getAppContext().getHandler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new HomeActivityEvent(
                                        HomeActivityEvent.Type.TOURLADDTAB, url));
                            }
                        }, 1000);
            }
        });


        this.listener.setResultListener(new ResultListener(this));
        this.listener.setDialogClient(new DialogWebClient(this));
    }
}
