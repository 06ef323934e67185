/*
 * Adapts a SysInerWebView to the BrowserWebView interface. Most methods forward to the view, and
 * two setters install a WebChromeClient and a WebViewClient that turn WebView callbacks into calls
 * on the app's listener types. The constructor creates the view, attaches it to the host container
 * and reports itself to the host's loader. A page's microphone request is granted at once if the
 * app already holds RECORD_AUDIO. Otherwise the app asks for that permission, keeps the one
 * pending PermissionRequest and posts a retry task on the main thread, and destroy denies whatever
 * is still pending.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.web.FileUtils;
import app.webview.WebCallbackFactory;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulewebbase.FileChooserCancelListener;
import com.norvanex.modulewebbase.R;
import com.norvanex.modulewebsys.view.SysInerWebView;

import java.util.HashMap;
import java.util.Map;

public final class SysWebViewAdapter implements BrowserWebView {
    /**
     * Created in the constructor and never reassigned; every forwarding method works on this one
     * view.
     */
    public final SysInerWebView webView;
    /**
     * Main-looper handler that runs the permission retry task, whichever thread posts it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reused task instance, so removeCallbacks in schedulePermissionRetry and destroy can
     * drop an earlier post before a new one is made.
     */
    public final PermissionRetryTask permissionTimeoutTask = new PermissionRetryTask(this, 1);
    /**
     * Created lazily by getInterceptor and reused for every intercepted request.
     */
    public WebCallbackFactory interceptor;
    /**
     * At most one page microphone request waiting on the runtime permission. A newer request
     * denies and replaces it, and destroy denies and clears it.
     */
    public PermissionRequest pendingPermissionRequest;
    /**
     * Reset to 0 whenever a new pending request is stored.
     */
    public int pendingPermissionState;

    /**
     * Order matters here: host.wrapper.webView is set before host.loader.onCreated runs, so the
     * loader already finds this adapter through the wrapper. The view fills the container in both
     * directions. With a null container, the view is created but not attached.
     */
    public SysWebViewAdapter(Context context, SysWebViewReadyCallback host) {
        this.webView = new SysInerWebView(context);
        host.wrapper.webView = this;
        ViewGroup parent = host.container;
        if (parent != null) {
            parent.addView(this.webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        host.loader.onCreated(host.wrapper);
    }

    @Override
    public final void addJavascriptInterface(Object obj, String interfaceName) {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(obj, interfaceName);
    }

    @Override
    public final boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public final boolean canGoForward() {
        return this.webView.canWebGoForward();
    }

    @Override
    public final void clearCache() {
        View view = this.webView;
        if (view == null) {
            return;
        }
        view.clearAnimation();
    }

    @Override
    public final void clearHistory() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.clearHistory();
    }

    @Override
    public final void setWebViewClient(ContentListener downloadCallback) {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.setDownloadListener(new WebDownloadListener(downloadCallback));
    }

    /**
     * Removes the queued retry first, then denies the pending microphone request so the page gets
     * an answer, clears it, and only then destroys the view.
     */
    @Override
    public final void destroy() {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        if (this.pendingPermissionRequest != null) {
            this.mainHandler.removeCallbacks(this.permissionTimeoutTask);
            this.pendingPermissionRequest.deny();
            this.pendingPermissionRequest = null;
        }
        webView.destroy();
    }

    @Override
    public final void evaluateJavascript(String js, ValueCallback<String> callback) {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript(js, callback);
    }

    @Override
    public final void freeMemory() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.freeMemory();
    }

    @Override
    public final Object getObject() {
        return null;
    }

    @Override
    public final int getScrollY() {
        View view = this.webView;
        if (view == null) {
            return 0;
        }
        return view.getScrollY();
    }

    @Override
    public final SettingsDelegate getSettings() {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return null;
        }
        return webView.getMySetting();
    }

    @Override
    public final String getTitle() {
        SysInerWebView webView = this.webView;
        if (webView != null) {
            return webView.getTitle();
        }
        return "";
    }

    @Override
    public final String getUrl() {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return "";
        }
        return webView.getUrl();
    }

    @Override
    public final View getView() {
        return this.webView;
    }

    @Override
    public final void goBack() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.goBack();
    }

    @Override
    public final void goForward() {
        this.webView.goForward();
    }

    /**
     * Treats progress below 80 as still loading, so a page at 79 reports true and one at 80 or 100
     * reports false. An exception from getProgress also gives false.
     */
    @Override
    public final boolean isLoading() {
        try {
            if (this.webView.getProgress() < 80) {
                return true;
            }
        } catch (Exception unused) {
        }
        return false;
    }

    @Override
    public final boolean isSecureConnection() {
        return false;
    }

    @Override
    public final void loadUrl(String url) {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public final void loadUrlWithHeaders(String url, HashMap<String, String> headers) {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.loadUrl(url, headers);
    }

    @Override
    public final void onPause() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.onPause();
    }

    /**
     * After the view resumes, re-posts the retry task so that a microphone request left pending
     * while the app was paused is checked again.
     */
    @Override
    public final void onResume() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.onResume();
        schedulePermissionRetry();
    }

    @Override
    public final void pauseTimers() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.clearSslPreferences();
    }

    @Override
    public final void postDelayed(Runnable runnable, int delayMillis) {
        View view = this.webView;
        if (view == null) {
            return;
        }
        view.postDelayed(runnable, delayMillis);
    }

    @Override
    public final void reload() {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    @Override
    public final void resumeTimers() {
        View view = this.webView;
        if (view == null) {
            return;
        }
        view.clearFocus();
    }

    @Override
    public final void saveWebArchive(String filename) {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.saveWebArchive(filename);
    }

    @Override
    public final void scrollTo(int x, int y) {
        View view = this.webView;
        if (view == null) {
            return;
        }
        view.scrollTo(x, y);
    }

    @Override
    public final void setCookie(String url, String html) {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
    }

    @Override
    public final void setDayOrNight(boolean isDay) {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.setDayOrNight(isDay);
    }

    @Override
    public final void setJavaScriptEnabled(boolean enabled) {
    }

    @Override
    public final void setOverScrollMode(int mode) {
        View view = this.webView;
        if (view == null) {
            return;
        }
        view.setBackgroundColor(mode);
    }

    @Override
    public final void stopLoading() {
        WebView webView = this.webView;
        if (webView == null) {
            return;
        }
        webView.stopLoading();
    }

    /**
     * The first call creates the factory; later calls return the same instance.
     */
    public final WebCallbackFactory getInterceptor() {
        if (this.interceptor == null) {
            this.interceptor = new WebCallbackFactory();
        }
        return this.interceptor;
    }

    // Re-posts the permission retry task while a microphone request is still pending.
    public final void schedulePermissionRetry() {
        // No-op when no request is pending, for example before any microphone request arrived or
        // after destroy cleared it.
        if (this.pendingPermissionRequest == null) {
            return;
        }
        Handler handler = this.mainHandler;
        PermissionRetryTask permissionRetryTask = this.permissionTimeoutTask;
        // Removing before posting leaves at most one queued post, and each call restarts the 300
        // ms delay.
        handler.removeCallbacks(permissionRetryTask);
        handler.postDelayed(permissionRetryTask, 300);
    }

    /**
     * Draws the view into a new RGB_565 bitmap of its current width and height and passes it to
     * screenshotCallback.onCapture. If the view is 0 wide or 0 high, for example before layout,
     * onCapture gets a null bitmap and the method still returns true. Any exception, including one
     * thrown by onCapture, is printed and the method returns false.
     */
    @Override
    public final boolean setClient(WebViewCallbacks.ClientDelegate screenshotCallback) {
        View view = this.webView;
        if (view == null) {
            return false;
        }
        try {
            int w = this.webView.getWidth();
            int h = this.webView.getHeight();
            Bitmap bitmap = null;
            if (!(w == 0 || h == 0)) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                view.draw(new Canvas(bitmap));
            }
            screenshotCallback.onCapture(bitmap);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        View view = this.webView;
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        View view = this.webView;
        if (view != null) {
            view.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public final void setSessionListener(WebChromeClient2 listener) {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        // Each WebChromeClient callback is forwarded to listener, with WebView types wrapped in
        // the app's own callback classes.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                listener.onGeolocationPermissionsShowPrompt(origin, new GeolocationPromptCallback(callback));
            }

            @Override
            public final void onHideCustomView() {
                listener.onHideCustomView();
            }

            @Override
            public final View getVideoLoadingProgressView() {
                return listener.getVideoLoadingProgressView();
            }

            @Override
            public final boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
                return listener.onJsAlert(url, message, new JsAlertResult(jsResult));
            }

            @Override
            public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                // Only the message and the result wrapper reach the listener; the page URL is not
                // passed on.
                return listener.onJsConfirm(message, new JsConfirmResult(jsResult));
            }

            // Accepts only requests in which every resource is RESOURCE_AUDIO_CAPTURE. For
            // example, [AUDIO_CAPTURE] continues, while [AUDIO_CAPTURE, VIDEO_CAPTURE] is denied
            // at its second entry. A null or empty resource list is denied because no audio entry
            // was seen.
            @Override
            public final void onPermissionRequest(PermissionRequest permissionRequest) {
                String[] resources = permissionRequest.getResources();
                boolean audioCaptureRequested = false;
                if (resources != null) {
                    for (String resource : resources) {
                        if (!PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                            permissionRequest.deny();
                            return;
                        }
                        audioCaptureRequested = true;
                    }
                }
                if (!audioCaptureRequested) {
                    permissionRequest.deny();
                    return;
                }
                // Asking for a runtime permission needs an Activity, so a view hosted by any other
                // Context denies the request.
                Context context = SysWebViewAdapter.this.webView.getContext();
                if (!(context instanceof Activity)) {
                    permissionRequest.deny();
                    return;
                }
                Activity activity = (Activity) context;
                // 0 is PackageManager.PERMISSION_GRANTED, so when the app already holds the
                // microphone permission the page gets audio capture at once and nothing is stored.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                    permissionRequest.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
                    return;
                }
                // Only one request is kept pending; an older one is denied so its page is not left
                // waiting.
                PermissionRequest previousRequest = SysWebViewAdapter.this.pendingPermissionRequest;
                if (previousRequest != null) {
                    previousRequest.deny();
                }
                SysWebViewAdapter.this.pendingPermissionRequest = permissionRequest;
                SysWebViewAdapter.this.pendingPermissionState = 0;
                // Asks the user for RECORD_AUDIO and posts the retry task. The stored request is
                // left unanswered here, for the retry task, which holds this adapter, or for
                // destroy.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 897879);
                SysWebViewAdapter.this.schedulePermissionRetry();
            }

            @Override
            public final void onProgressChanged(WebView webView, int newProgress) {
                // Exceptions from the listener are swallowed so they never propagate back into the
                // WebView callback.
                try {
                    listener.onProgressChanged(SysWebViewAdapter.this, newProgress);
                } catch (Exception unused) {
                }
            }

            @Override
            public final void onReceivedTitle(WebView webView, String title) {
                listener.onReceivedTitle(title);
            }

            @Override
            public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Wraps the platform callback so the listener can end the custom fullscreen view
                // through the app's own interface.
                listener.onShowCustomView(view, new WebChromeClient2.CustomViewCallback() {
                    @Override
                    public final void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                boolean isCapture;
                Context context = webView.getContext();
                try {
                    // Mode 1 is FileChooserParams.MODE_OPEN_MULTIPLE. With null params, or any
                    // exception while reading the mode, isCapture stays false.
                    if (fileChooserParams.getMode() == 1) {
                        isCapture = true;
                    } else {
                        isCapture = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCapture = false;
                }
                // Only an Activity implementing FileChooserHandler gets custom handling. Any other
                // context, or an exception on the way such as a failed cast, falls back to the
                // default WebChromeClient behaviour.
                try {
                    if (context instanceof FileChooserHandler) {
                        ((FileChooserHandler) context).onShowFileChooser(SysWebViewAdapter.this, new ValueCallback<Uri[]>() {
                            @Override
                            public final void onReceiveValue(Uri[] value) {
                                valueCallback.onReceiveValue(value);
                            }
                        });
                        if (fileChooserParams != null) {
                            String[] acceptTypes = fileChooserParams.getAcceptTypes();
                            if (acceptTypes != null) {
                                for (String acceptType : acceptTypes) {
                                    if (acceptType.contains("image")) {
                                        SysWebViewAdapter.showFileChooserMenu(SysWebViewAdapter.this, (Activity) context, valueCallback, isCapture);
                                        return true;
                                    }
                                }
                            }
                        }
                        // When openFilePicker returns false, delivering null ends the chooser
                        // request. Returning true tells WebView that this code owns valueCallback
                        // and will answer it.
                        if (!FileUtils.openFilePicker((Activity) context, context.getString(com.norvanex.modulewebsys.R.string.permission_web), false)) {
                            valueCallback.onReceiveValue(null);
                        }
                        return true;
                    }
                } catch (Exception unused) {
                }
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }
        });
    }

    @Override
    public final void setWebLoadListener(DefaultTaskListener listener) {
        SysInerWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        // Forwards page start and finish, main-frame errors, request interception and URL
        // overriding to listener.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onEvent(SysWebViewAdapter.this, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onMessage(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
                super.onReceivedError(view, request, webResourceError);
                int errorCode = webResourceError.getErrorCode();
                CharSequence description = webResourceError.getDescription();
                // Errors for subresources such as images or scripts are ignored; only failures of
                // the main document reach the listener.
                if (request.isForMainFrame() && listener != null) {
                    listener.onTextInput(SysWebViewAdapter.this, errorCode, description);
                }
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                try {
                    if (listener.isHeaderVisible()) {
                        sslErrorHandler.proceed();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (MmkvPrefs.getBoolean("sslok", false)) {
                    sslErrorHandler.proceed();
                    return;
                }
                sslErrorHandler.cancel();
                super.onReceivedSslError(view, sslErrorHandler, sslError);
            }

            @Override
            public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail renderProcessGoneDetail) {
                // Returning true tells WebView the app handled the lost renderer, so the app
                // process keeps running. Before that, the view is detached from its parent and
                // destroyed, because it cannot be used again.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
                return true;
            }

            @Override
            @TargetApi(21)
            public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                WebCallbackFactory requestInterceptor = getInterceptor();
                WebResponseInfo webResponse = listener.onCreateItem(requestInterceptor.wrapRequest(request));
                requestInterceptor.getClass();
                if (webResponse != null) {
                    return new WebResourceResponse(webResponse.mimeType, webResponse.encoding, webResponse.data);
                }
                return null;
            }

            @Override
            public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The older URL-only overload has no request object, so this builds one from the
                // URL alone: method and headers are null and every flag is false.
                WebResponseInfo webResponse = listener.onCreateItem(new WebRequestInfo() {
                    @Override
                    public final String getMethod() {
                        return null;
                    }

                    @Override
                    public final Map<String, String> getRequestHeaders() {
                        return null;
                    }

                    @Override
                    public final Uri getUrl() {
                        return Uri.parse(url);
                    }

                    @Override
                    public final boolean hasGesture() {
                        return false;
                    }

                    @Override
                    public final boolean isForMainFrame() {
                        return false;
                    }

                    @Override
                    public final boolean isRedirect() {
                        return false;
                    }
                });
                getInterceptor().getClass();
                if (webResponse != null) {
                    return new WebResourceResponse(webResponse.mimeType, webResponse.encoding, webResponse.data);
                }
                return null;
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The default WebViewClient answer is passed to the listener as input; the
                // listener makes the final override decision.
                boolean overrideUrlLoading = super.shouldOverrideUrlLoading(webView, request);
                getInterceptor().getClass();
                WebRequestInfo requestInfo = getInterceptor().wrapRequest(request);
                return listener.onSelectItem(requestInfo, overrideUrlLoading);
            }
        });
    }

    /**
     * Shows a non-cancelable BottomMenu with three choices, and the selection goes to
     * FileChooserMenuListener. Both that listener and the cancel-button listener receive
     * valueCallback, so either path can answer the page. The activity must be an
     * AppCompatActivity, or the cast throws.
     */
    public static void showFileChooserMenu(SysWebViewAdapter sysWebViewAdapter, Activity activity, ValueCallback valueCallback, boolean isCapture) {
        BottomMenu.show((AppCompatActivity) activity, activity.getString(R.string.tip), new String[]{activity.getString(R.string.use_method_0), activity.getString(R.string.use_method_1), activity.getString(R.string.use_image_chooser)}, new FileChooserMenuListener(sysWebViewAdapter, activity, valueCallback, isCapture)).setOnCancelButtonClickListener(new FileChooserCancelListener(valueCallback)).setCancelable(false);
    }
}
