/*
 * Keeps a process-wide registry of keyed WebViews that host extension pages and pushes JavaScript
 * calls into them. Broadcast, create-port and connect messages go either to every registered view
 * or to one chosen by key. The iframe variants and evaluateScript target only mWebView, the view
 * currently shown in the dialog. showCrxDialog finds the extension bean by id, moves its WebView
 * into a full-screen dialog and injects an iframe for the popup page; dismissing the dialog
 * detaches the view and removes the iframes. mWebView is set only after a dialog binds, so the
 * methods that use it do nothing before then.
 */
package browser.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;

import browser.ui.activities.CompatStatusBarActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Semaphore;

import unnamed.Formatters;
import unnamed.LocalFileServer;
import unnamed.MessageBuilder;
import unnamed.StringHelper;
import unnamed.TranslationCallbacks;
import app.browser.web.WebViewWrapper;

public class VellaNexCrxUtil {

    Semaphore semp;

    /**
     * Registered views by key; the key is the extension id that showCrxDialog and sendConnect look
     * up.
     */
    HashMap<String, WebViewWrapper> webmap;
    /**
     * The view placed in the dialog by the latest bind, set even to null when no view is
     * registered under the key; every iframe-directed script runs here.
     */
    WebViewWrapper mWebView;
    /**
     * Script results cached per URL by ScriptEvalRunnable; weak keys let an entry disappear once
     * its URL string is no longer referenced elsewhere.
     */
    WeakHashMap<String, String> weakMap;
    /**
     * The dialog that bound most recently, kept so dismissDialog can close it.
     */
    FullScreenDialog mDialog;

    static VellaNexCrxUtil mInstance;

    /**
     * Lazily creates the shared instance; synchronized so two threads cannot each create one.
     * destroy clears the instance, so the next call builds a fresh, empty registry.
     */
    public synchronized static VellaNexCrxUtil getInstance() {
        if (mInstance == null) {
            mInstance = new VellaNexCrxUtil();
        }
        return mInstance;
    }


    /**
     * Registering under an existing key replaces the entry without destroying the old view.
     */
    public final void addWebView(String key, WebViewWrapper webViewBinder) {
        webmap.put(key, webViewBinder);
    }


    /**
     * Destroys every registered view, drops the shared instance and clears the application's
     * extension list; the next getInstance call creates a new object.
     */
    public final void destroy() {
        for (Map.Entry<String, WebViewWrapper> entry : webmap.entrySet()) {
            entry.getValue().destroy();
        }
        mInstance = null;
        BaseApplication.getAppContext().getCrxList().clear();
    }

    /**
     * Destroys and unregisters the view under key; a null or unknown key is ignored, and
     * exceptions are printed rather than thrown.
     */
    public final void removeWebView(String key) {
        try {
            if (key == null) return;
            WebViewWrapper webView = webmap.get(key);
            if (webView != null) {
                webView.destroy();
                webmap.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copied from LocalFileServer.port when the instance is built, so a later change to that port
     * is not reflected here.
     */
    public int PORT = LocalFileServer.port;



    public static class VellaNexCrxBean {
        String duankkou;
        String path;
    }

    public VellaNexCrxUtil() {
        webmap = new HashMap<String, WebViewWrapper>();
        weakMap = new WeakHashMap<String, String>();
        semp = new Semaphore(1);
    }

    /**
     * Translates the message with the shared translator and evaluates the result as a script in
     * each registered view, discarding the returned values.
     */
    public final void broadcastMessage(String message) {
        try {
            message = Formatters.translator.translate(message);
            for (Map.Entry<String, WebViewWrapper> entry : webmap.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                WebViewWrapper webViewBinder = entry.getValue();
                webViewBinder.evaluateJavascript(message,
                        new CrxValueCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls onVellaNexKjCrxCreatePort in every registered view. keyid is inserted unquoted, so it
     * must already be a JavaScript literal. Example: message a"b, keyid 7 and nickname x give
     * onVellaNexKjCrxCreatePort("a\"b",7,"x").
     */
    public final void sendCreatePort(String message, String keyid, String nickname) {
        try {

            for (Map.Entry<String, WebViewWrapper> entry : webmap.entrySet()) {
                System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                WebViewWrapper webViewBinder = entry.getValue();

                webViewBinder.evaluateJavascript("javascript:onVellaNexKjCrxCreatePort(\"" + jsEscape(message) + "\"," + keyid + ",\"" + jsEscape(nickname) + "\")",
                        new CrxValueCallback());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
     * doubled again. Example: say "hi" becomes say \"hi\". Null input returns null.
     */
    private static String jsEscape(String s) {
        if (s == null) return null;
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Makes the same create-port call as sendCreatePort, but inside each iframe of the dialog page
     * through contentWindow. Any frame whose call throws is skipped by the script's try/catch. The
     * helpers receive the prefix, escaped message, closing quote and comma, keyid, opening quote,
     * escaped nickname and suffix, in that order.
     */
    public final void sendCreatePortToIframes(String message, String keyid, String nickname) {
        if (mWebView == null) return;
        String script1 = "javascript:(function () {var iframes = document.querySelectorAll(\"iframe\");for(var m=0;m<iframes.length;m++){try{iframes[m].contentWindow.onVellaNexKjCrxCreatePort(\"";
        String script3 = "\",";
        String script2 = "\")}catch(e){}}})()";
        String s = StringHelper.appendAll(TranslationCallbacks.buildMessage(script1, jsEscape(message), script3, keyid, ",\""), jsEscape(nickname), script2);
        mWebView.evaluateJavascript(s,
                new CrxValueCallback());
    }


    /**
     * When jsKey is the string "null", the connect call goes to every registered view; otherwise
     * it goes only to the view registered under jsKey. The context is translated but not escaped,
     * and from is inserted unquoted.
     */
    public final void sendConnect(String context, String jsKey, String keyid, String from) {
        try {
            String finalContext = Formatters.translator.translate(context);
            if (TextUtils.equals(jsKey, "null")) {
                // Keeps the iframe broadcast for the -99999 case to at most one run, even though
                // the loop visits every view.
                boolean iframesSent = false;
                for (Map.Entry<String, WebViewWrapper> entry : webmap.entrySet()) {
                    System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    WebViewWrapper webViewBinde = entry.getValue();
                    String message = "javascript:onVellaNexKjCrxOnConnect(\"" + finalContext + "\"," + "\"" + keyid + "\"," + from + ")";
                    if (TextUtils.equals(keyid, "-99999")) {
                        // This key id delivers the content as a message instead of a connect event
                        message = "javascript:onVellaNexKjCrxonMessage(\"" + finalContext + "\"," + "-1,1000)";
                        // Besides the per-view call, the dialog's iframes also receive the
                        // message, but only once a dialog view exists.
                        if (mWebView != null && !iframesSent) {
                            iframesSent = true;
                            String script1 = "javascript:(function () {var iframes = document.querySelectorAll(\"iframe\");for(var m=0;m<iframes.length;m++){try{iframes[m].contentWindow.onVellaNexKjCrxonMessage(\"";
                            String script2 = "\",-1,1000)}catch(e){}}})()";
                            String s = script1 + finalContext + script2;
                            mWebView.evaluateJavascript(s,
                                    new CrxValueCallback());
                        }
                    }
                    webViewBinde.evaluateJavascript(message,
                            new CrxValueCallback());
                }

            } else {
                // A key with no registered view is skipped without any call.
                WebViewWrapper webViewBinder = webmap.get(jsKey);
                if (webViewBinder != null)
                    webViewBinder.evaluateJavascript("javascript:onVellaNexKjCrxOnConnect(\"" + finalContext + "\",\"" + keyid + "\"," + from + ")",
                            new CrxValueCallback());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs the connect event in each iframe of the dialog page; nothing happens until a dialog has
     * bound a view.
     */
    public final void sendConnectToIframes(String context, String keyid, String from) {
        try {
            if (mWebView == null) return;
            context = Formatters.translator.translate(context);
            mWebView.evaluateJavascript("javascript:(function () {var iframes = document.querySelectorAll(\"iframe\");for(var m=0;m<iframes.length;m++){try{iframes[m].contentWindow.onVellaNexKjCrxOnConnect(\"" + context + "\",\"" + keyid + "\"," + from + ")}catch(e){}}})()",
                    new CrxValueCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reloads the keyed view and opens its dialog 1000 ms later on the application handler.
     * Nothing is shown if no view is registered under jskey, and exceptions are swallowed.
     */
    public final void showCrxDelayed(Context context, String jskey) {
        try {
            if (webmap != null && webmap.get(jskey) != null) {
                webmap.get(jskey).reload();
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VellaNexCrxUtil.this.showCrxDialog(context, jskey);
                    }
                }, 1000);
            }
        } catch (Exception e) {}
    }

    public final void showCrxDialog(Context context, String jskey) {
        try {
            // Scans the application's extension list for the bean whose id equals jskey; with no
            // match, no dialog is shown.
            List<com.norvanex.modulebase.beans.VellaNexCrxBean> list = BaseApplication.getAppContext().getCrxList();
            for (com.norvanex.modulebase.beans.VellaNexCrxBean vellaNexCrxBean : list) {
                if (TextUtils.equals(vellaNexCrxBean.getID(), jskey)) {
                    String display = "";
                    try {
                        Locale cl = Locale.getDefault();
                        display = cl.toString();
                    } catch (Exception e) {
                    }
                    String local = vellaNexCrxBean.getLocales_string();
                    String realUrl = local;
                    String realBody = Formatters.translator.translate(realUrl);
                    String realBody2 = Formatters.translator.translate(vellaNexCrxBean.getManifest_string());
                    // context must be an AppCompatActivity or the cast throws, and the outer catch
                    // prints the error.
                    FullScreenDialog.show((AppCompatActivity) context, R.layout.layout_full_webview_x5,
                            new FullScreenDialog.OnBindView() {
                                @Override
                                public void onBind(FullScreenDialog mDialog, View v) {
                                    VellaNexCrxUtil.this.mDialog = mDialog;
                                    // mWebView is updated only when this task runs, 300 ms after
                                    // binding, so iframe calls made earlier still go to the
                                    // previous view.
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                WebViewWrapper webViewBinder = webmap.get(jskey);
                                                mWebView = webViewBinder;
                                                if (webViewBinder != null) {
                                                    // A view can have only one parent, so it is detached
                                                    // from its current container, such as an earlier
                                                    // dialog, before being added to the dialog root with
                                                    // width -1 (match parent) and a fixed height of 1500
                                                    // pixels.
                                                    ViewParent viewParent = webViewBinder.getView().getParent();
                                                    if (viewParent != null) {
                                                        ((ViewGroup) viewParent).removeView(webViewBinder.getView());
                                                    }
                                                    ((ViewGroup) v.findViewById(com.norvanex.modulemain.R.id.v_root)).addView(webViewBinder.getView(), -1, 1500);

                                                    // Adds a viewport meta tag and full-size styles,
                                                    // then appends an iframe whose src is the default
                                                    // popup page resolved by getBaseUrl, so the popup
                                                    // fills the view.
                                                    webViewBinder.runJavascript("var meta = document.createElement(\"meta\");meta.name = 'viewport';meta.content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0';document.head.appendChild(meta);  var style = document.createElement(\"style\");\n" +
                                                            "style.innerHTML = \"iframe{border:0;height:100%;width:100%} html,body{height:100%;margin:0px;width:100%}\";\n" +
                                                            "document.head.appendChild(style); var iframe = document.createElement(\"iframe\");" + "iframe.src = \"" + vellaNexCrxBean.getBaseUrl(vellaNexCrxBean.getBrowser_action().getDefault_popup()) + "\";" +
                                                            "document.body.appendChild(iframe);");

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }, 300);

                                }


                            }
                    ).setOkButton(R.string.close).setOnDismissListener(
                            new OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // On dismiss, the view's parent container is cleared and the
                                    // page's iframes are removed, so a reopened dialog starts
                                    // without an old popup frame; the view stays registered.
                                    WebViewWrapper webView = webmap.get(jskey);
                                    if (webView != null && webView.getView().getParent() != null) {
                                        ((ViewGroup) webView.getView().getParent()).removeAllViews();
                                        String script = "(()=>{var iframes=document.querySelectorAll(\"iframe\");if(iframes){for(var m=0;m<iframes.length;m++){iframes[m].remove()}}})();\n";
                                        webView.evaluateJavascript(script, null);
                                    }
                                }
                            }
                    ).setTitle(vellaNexCrxBean.getBrowser_action().getDefault_title());
                    // Only the first bean whose id matches opens a dialog.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Closes the dialog that bound most recently; if none has been shown, nothing happens.
     */
    public final void dismissDialog() {
        if (mDialog != null) mDialog.doDismiss();
    }


    /**
     * Runs the script in the dialog's view; the call is ignored until a dialog has bound a view.
     */
    public final void evaluateScript(final String script) {

        if (mWebView != null)
            mWebView.evaluateJavascript(script,
                    new CrxValueCallback());

    }

    /**
     * Posts one evaluation per registered view to the activity's UI thread, because WebView calls
     * belong on that thread.
     */
    public final void evaluateScriptOnUi(final CompatStatusBarActivity activity, final String script) {
        for (Map.Entry<String, WebViewWrapper> entry : webmap.entrySet()) {
            final WebViewWrapper wv = entry.getValue();
            if (wv == null) break;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    wv.evaluateJavascript(script,
                            new CrxValueCallback());
                }
            });

        }

    }
}
