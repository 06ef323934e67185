/*
 * Adapts the system WebChromeClient callbacks of one SysInerWebView to a WebPromptHandler, tagging
 * each call with the owning BrowserTab. Each JavaScript dialog result and fullscreen callback is
 * wrapped by the WebCallbackFactory singleton before it is handed over. Geolocation callbacks are
 * wrapped in GeolocationCallbackWrapper. Title updates are filtered by comparing the view's key
 * with the tab's key.
 */
package com.norvanex.modulewebsys.view;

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

import app.browser.web.BrowserTab;
import app.browser.web.GeolocationCallbackWrapper;
import app.webview.WebCallbackFactory;

import com.norvanex.modulewebbase.WebPromptHandler;

public class SysChromeClient extends WebChromeClient {

    /**
     * Receives every forwarded event; the constructor does not check it for null.
     */
    private WebPromptHandler listener;
    /**
     * The tab passed as the first argument of most handler calls, so the handler knows which tab
     * raised the event.
     */
    private BrowserTab owner;

    /**
     * Used only to read its web key when a title arrives.
     */
    private SysInerWebView webView;

    public SysChromeClient(BrowserTab tabView, SysInerWebView parent, WebPromptHandler listener) {
        this.owner = tabView;
        this.listener = listener;
        this.webView = parent;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // The handler must answer through the wrapper, or the page's geolocation request stays
        // pending.
        listener.handleGeolocation(owner, origin, new GeolocationCallbackWrapper(callback));
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.onProgress(owner, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A title is forwarded only when the view's key equals the tab's key, so a title from a
        // view the tab no longer shows is dropped.
        if (TextUtils.equals(webView.getWebkey(), owner.getKey()))
            listener.onTitleReceived(owner, title);

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // The returned boolean tells WebView whether the handler took the dialog; if true, the
        // wrapped JsResult must later be confirmed or cancelled.
        return listener.showAlert(owner, url, message,  WebCallbackFactory.getInstance().wrapJsResult(result));
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Null leaves WebView to use its default loading view.
        return null;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        // JavaScript confirm() dialogs are sent to the handler's showClipboardPrompt.
        return listener.showClipboardPrompt(owner, url, message, WebCallbackFactory.getInstance().wrapJsResult(result));
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // The handler receives resultMsg and must send it back with a new WebView if it returns
        // true.
        return listener.dispatchEvent(owner, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, final JsPromptResult result) {
        return listener.showInputPrompt(owner, url, message, defaultValue, WebCallbackFactory.getInstance().wrapJsPrompt(result));
    }

    @Override
    public void onHideCustomView() {
        // Leaving fullscreen video is handled as a back action by the handler.
        listener.handleBack();
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        listener.handlePermissionRequest(owner, request);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The fullscreen view and its wrapped hide callback go to the handler's showPopupMenu.
        listener.showPopupMenu(view, WebCallbackFactory.getInstance().wrapViewCallback(callback));
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks each console message as handled, so WebView does not log it.
        return true;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // The handler takes the file chooser request and its callback directly, without wrapping.
        return listener.onShowFileChooser(owner,filePathCallback,fileChooserParams);

    }
}
