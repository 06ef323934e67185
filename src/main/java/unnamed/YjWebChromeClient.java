/*
 * Chrome client for one browser tab that routes WebView page events to the tab's WebDelegate and
 * its activity. It forwards progress, titles, new windows, fullscreen video, file choosers and
 * permission requests. JavaScript alert, confirm and prompt dialogs are first checked against
 * per-host permission statuses from PowerDao. Some are answered at once; the rest are shown with
 * the dialog library. The three dialog handlers always return true, so the page waits until the
 * wrapped result is confirmed or cancelled. WebDelegate.pendingFlag is shared state that marks a
 * confirm dialog or clipboard menu as open.
 */
package unnamed;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;
import app.webview.WebCallbackFactory;

import app.web.FileUtils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebbase.R;
import com.norvanex.modulewebbase.PermissionGrantTask;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebbase.AlertNotificationBinder;
import com.norvanex.modulewebsys.view.SysInerWebView;

import custom.YjWebView;

public final class YjWebChromeClient extends WebChromeClient {
    /**
     * Tab this client belongs to. It is passed to the dialog helpers and its key is checked before
     * titles are forwarded.
     */
    public final BrowserTab tab;
    public final WebDelegate browserContext;
    /**
     * View whose web key is compared with the tab's key before a title is forwarded.
     */
    public final SysInerWebView webView;

    public YjWebChromeClient(YjWebView tab, SysInerWebView webView, WebDelegate browserContext) {
        this.tab = tab;
        this.browserContext = browserContext;
        this.webView = webView;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        this.browserContext.handleProgress(this.tab, newProgress);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
        WebCallbackFactory.getInstance();
        AlertCallback alertCallback = new AlertCallback(jsResult);
        WebDelegate webDelegate = browserContext;
        Activity activity = webDelegate.activity;
        // The host of the page URL is the key for every stored permission lookup in this method.
        String host = NeverEqualPolicy.getHost2(url);
        // A stored deny for this host confirms the alert at once, so the page continues without
        // any dialog.
        if (PowerDao.getAudioStatus(host) == PowerBean.Status.deny) {
            alertCallback.confirm();
            return true;
        }
        // Alerts that mention attack, outdated version, crash or browser are confirmed silently
        // instead of being shown.
        if (message.contains("攻击") || message.contains("版本过低") || message.contains("崩溃") || message.contains("浏览器")) {
            alertCallback.confirm();
            return true;
        }
        // Tablets get a non-modal notification whose dismissal cancels the result. Other devices
        // get a modal dialog that cannot be cancelled by touching outside it.
        if (BaseApplication.getAppContext().isPad()) {
            Notification.show(activity, activity.getString(R.string.tp_10),
                            message, R.mipmap.bar_newpage_gray)
                    .setDurationTime(Notification.DURATION_TIME.LONG)
                    .setCustomView(R.layout.layout_custom_notification_button, new AlertNotificationBinder(alertCallback, tab, host))
                    .setOnDismissListener(alertCallback::cancel);
        } else {
            MessageDialog.show((AppCompatActivity) activity, activity.getString(R.string.tp_10),
                            message)
                    .setCancelable(false)
                    .setOnOkButtonClickListener((dialog, v) -> {
                        // OK confirms the alert and Cancel cancels it. The third button is handled
                        // by DialogClickHandler with the tab and host.
                        alertCallback.confirm();
                        return false;
                    })
                    .setOkButton(R.string.layout_custom_notification_button_text_0)
                    .setOnOtherButtonClickListener(new DialogClickHandler(alertCallback, tab, host))
                    .setCancelButton(R.string.layout_custom_notification_button_text_1)
                    .setOtherButton(R.string.layout_custom_notification_button_text_2)
                    .setOnCancelButtonClickListener((dialog, v) -> {
                        alertCallback.cancel();
                        return false;
                    });
        }

        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
        WebCallbackFactory.getInstance();
        AlertCallback alertCallback = new AlertCallback(jsResult);
        WebDelegate webDelegate = this.browserContext;
        Activity activity = webDelegate.activity;
        // An empty message is replaced with "webPrompt", so the checks below never see an empty
        // string.
        String confirmMessage = TextUtils.isEmpty(message) ? "webPrompt" : message;
        // A clipboard request is recognised by the exact clipboard request URL, that URL with a
        // query, or the phrase saying the page is requesting the clipboard. Only the URL forms can
        // carry a page address.
        boolean isClipboardUrl = TextUtils.equals("yujianrequest://clipboard", confirmMessage) || confirmMessage.startsWith("yujianrequest://clipboard?");
        boolean isClipboardRequest = isClipboardUrl || confirmMessage.contains("该网页正在请求您的剪贴板");
        String pageUrl = url;
        // When WebView supplies no page URL, the url query parameter of the request gives the host
        // instead. A parse error leaves the URL unchanged.
        if (isClipboardUrl && TextUtils.isEmpty(url)) {
            try {
                String queryParameter = Uri.parse(confirmMessage).getQueryParameter("url");
                if (!TextUtils.isEmpty(queryParameter)) {
                    pageUrl = queryParameter;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String host = NeverEqualPolicy.getHost2(pageUrl);
        if (isClipboardRequest) {
            // With the COPYBOARD preference off, which is the default of false, every clipboard
            // request is cancelled without asking.
            if (!MmkvPrefs.getBoolean("COPYBOARD", false)) {
                alertCallback.cancel();
                return true;
            }
            PowerBean.Status copyStatus = PowerDao.getCopyStatus(host);
            // A stored status other than ask answers immediately, without any menu.
            if (copyStatus != PowerBean.Status.ask) {
                if (copyStatus == PowerBean.Status.allow) {
                    alertCallback.cancel();
                    return true;
                }
                alertCallback.confirm();
                return true;
            }
        }
        // While another confirm dialog or clipboard menu is open, further confirms are confirmed
        // immediately instead of stacking dialogs.
        if (webDelegate.pendingFlag) {
            alertCallback.confirm();
            return true;
        }
        if (isClipboardRequest) {
            webDelegate.pendingFlag = true;
            // A one-element array lets the dismiss lambda see whether a choice was recorded
            // through ShareMenuClickListener, which receives the same array.
            final boolean[] chosen = {false};
            BottomMenu.show((AppCompatActivity) activity, activity.getString(R.string.copy_rrequest), new String[]{activity.getResources().getString(R.string.js_tp3), activity.getResources().getString(R.string.js_tp4), activity.getResources().getString(R.string.foreveragree), activity.getResources().getString(R.string.js_tp5)}, new ShareMenuClickListener(chosen, alertCallback, host, tab)).setOnDismissListener(() -> {
                // Closing the menu without a choice refuses the request.
                if (!chosen[0]) {
                    alertCallback.cancel();
                }
                // pendingFlag is cleared on every dismissal, so later confirms can show a dialog
                // again.
                webDelegate.pendingFlag = false;
            });
        } else if (PowerDao.getAudioStatus(host) == PowerBean.Status.deny) {
            // Same silent handling as in onJsAlert: a denied host, or a message with one of the
            // listed words, is confirmed without a dialog.
            alertCallback.confirm();
        } else if (confirmMessage.contains("攻击") || confirmMessage.contains("版本过低") || confirmMessage.contains("崩溃") || confirmMessage.contains("浏览器")) {
            alertCallback.confirm();
        } else {
            // The flag is set before the dialog is shown. DismissCallback2 receives the delegate
            // and the result for the dismissal.
            webDelegate.pendingFlag = true;
            MessageDialog.show((AppCompatActivity) activity, activity.getResources().getString(R.string.tp_10), confirmMessage, activity.getResources().getString(R.string.yunxu), activity.getResources().getString(R.string.deny), activity.getResources().getString(R.string.denyalways)).setOnOkButtonClickListener((dialog, v) -> {
                // Allow confirms and deny cancels. The deny-always button goes to
                // DialogClickHandler with the tab and host.
                alertCallback.confirm();
                return false;
            }).setOnCancelButtonClickListener((dialog, v) -> {
                alertCallback.cancel();
                return false;
            }).setCancelable(false).setOtherButton(new DialogClickHandler(alertCallback, tab, host)).setOnDismissListener(new DismissCallback2(webDelegate, alertCallback)).setButtonOrientation(1);
        }
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        WebCallbackFactory.getInstance();
        JsPromptResultHolder jsPromptResultHolder = new JsPromptResultHolder(jsPromptResult);
        WebDelegate webDelegate = this.browserContext;
        String host2 = NeverEqualPolicy.getHost2(url);
        // A denied host cancels the prompt directly, so the page's prompt call gets no input.
        if (PowerDao.getAudioStatus(host2) == PowerBean.Status.deny) {
            jsPromptResult.cancel();
            return true;
        }
        // The input starts with the page's default value. The OK, Cancel and third-button
        // listeners share one result holder.
        InputDialog.build((AppCompatActivity) webDelegate.activity).setTitle(R.string.tp_10).setMessage(message).setInputText(defaultValue).setHintText(R.string.please_input).setOkButton(R.string.sure, new InputDialogConfirmListener2(jsPromptResultHolder)).setCancelButton(R.string.cancel).setOnCancelButtonClickListener(new InputDialogCancelListener(jsPromptResultHolder)).setOtherButton(R.string.layout_custom_notification_button_text_2).setOnOtherButtonClickListener(new InputDialogConfirmListener(host2, tab, jsPromptResultHolder)).setCancelable(false).show();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        // Null keeps WebView's default video poster.
        return null;
    }

    @Override // android.webkit.WebChromeClient
    public final View getVideoLoadingProgressView() {
        // Null keeps WebView's default loading view for video.
        return null;
    }

    /**
     * The callback is never invoked, so no visited links are reported to WebView.
     */
    @Override // android.webkit.WebChromeClient
    public final void getVisitedHistory(ValueCallback<String[]> valueCallback) {
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so WebView does not log it
        // itself.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message message) {
        ((BrowserView) this.browserContext.activity).addTab(tab, isDialog, isUserGesture, message);
        // True tells WebView that the new window is supplied. The activity's addTab receives the
        // transport message along with the dialog and gesture flags.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsHidePrompt() {
    }

    @Override // android.webkit.WebChromeClient
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        final GeolocationCallbackHolder geolocationCallbackHolder = new GeolocationCallbackHolder();
        geolocationCallbackHolder.callback = callback;
        final Activity activity = this.browserContext.activity;
        // If host parsing throws, the raw origin is used as the key.
        String host = null;
        try {
            host = NeverEqualPolicy.getHost2(origin);
        } catch (Exception e) {
            e.printStackTrace();
            host = origin;
        }
        // deny and allow answer at once. allow also asks the activity for Android location
        // permissions, and any other status shows the geolocation dialog.
        if (PowerDao.getTwoStatus(host) == PowerBean.Status.deny) {
            geolocationCallbackHolder.invokeCallback(origin, false);
        } else if (PowerDao.getTwoStatus(host) == PowerBean.Status.allow) {
            geolocationCallbackHolder.invokeCallback(origin, true);
            BrowserUtils.requestLocationPermissions(activity);
        } else {
            com.norvanex.modulebase.views.GeoPermissionDialog.showGeoPermissionDialog(activity, host, new MenuActionHandler(browserContext, geolocationCallbackHolder, origin, host, tab));
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        ((BrowserBridge) this.browserContext.activity).exitFullscreen();
    }

    @Override // android.webkit.WebChromeClient
    public final void onPermissionRequest(final PermissionRequest permissionRequest) {
        WebDelegate webDelegate = this.browserContext;
        // PermissionGrantTask decides on the request on the UI thread, where dialogs can be shown.
        webDelegate.activity.runOnUiThread(new PermissionGrantTask(webDelegate, permissionRequest, this.tab));
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView view, String title) {
        String webkey = this.webView.getWebkey();
        // Titles are forwarded only when the view's web key matches the tab's key, so a view
        // serving another key does not rename this tab.
        if (TextUtils.equals(webkey, this.tab.getKey())) {
            this.browserContext.handleTitleChanged(tab, title);
        }

    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // The method reference lets the activity end fullscreen by calling onCustomViewHidden on
        // WebView's callback.
        WebCallbackFactory.getInstance();
        ((BrowserBridge) this.browserContext.activity).showCustomView(view, customViewCallback::onCustomViewHidden);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        WebDelegate webDelegate = this.browserContext;
        Activity activity = webDelegate.activity;
        boolean allowMultiple;
        try {
            // getMode throws when fileChooserParams is null, and selection then falls back to
            // single.
            allowMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        } catch (Exception e) {
            e.printStackTrace();
            allowMultiple = false;
        }
        try {
            ((BrowserBridge) activity).openFileChooser(valueCallback);
            // openFileChooser first hands the callback to the activity. Then any accept type
            // containing image routes to the delegate's chooser and returns at once.
            if (fileChooserParams != null) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null) {
                    for (String acceptType : acceptTypes) {
                        if (acceptType.contains("image")) {
                            webDelegate.showFileChooser(activity, valueCallback, allowMultiple);
                            return true;
                        }
                    }
                }
            }
            // If the generic picker cannot be opened, or anything throws, the callback receives
            // null so the pending file request is finished.
            if (!FileUtils.openFilePicker(activity, activity.getString(R.string.permission_web), allowMultiple)) {
                valueCallback.onReceiveValue(null);
            }
        } catch (Exception e2) {
            valueCallback.onReceiveValue(null);
            e2.printStackTrace();
        }
        // Always true, so WebView treats the callback as owned by the app.
        return true;
    }
}
