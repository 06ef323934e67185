/*
 * Presents a system SysInerWebView through the FileChooserParams interface so the rest of the
 * browser drives it like any other engine. The constructor builds the view and then hands the
 * adapter to AttachCallback. setChromeClient and setWebViewClient install framework clients that
 * turn WebView events into FullscreenController and PageEventListener calls, with this adapter as
 * the source. Most delegating methods check for a missing view and return early or a default
 * value. renderProcessGone records a renderer crash until the next reload, and requestInterceptor
 * is created on first use to wrap requests and responses.
 */
package com.norvanex.modulewebsys.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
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

import app.browser.web.ActionKeys;
import app.browser.web.CancelableTask;
import app.browser.web.FileChooser;
import app.browser.web.PermissionCallback;
import unnamed.WebRequestInfo;

import app.web.FileUtils;
import app.webview.WebCallbackFactory;
import settings.SettingsStore;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulewebbase.R;
import com.norvanex.modulewebbase.WebSettingsBridge;

import java.util.HashMap;
import java.util.Map;

import webclient.FileChooserParams;
import webclient.FullscreenController;
import webclient.PageEventListener;

public class SysWebViewAdapter implements FileChooserParams {

    /**
     * Created in the constructor and returned by getView and getInnerView.
     */
    SysInerWebView webView;
    /**
     * Read through getRequestInterceptor, which creates it on first use.
     */
    WebCallbackFactory requestInterceptor;
    /**
     * Set when the renderer process dies and cleared by reload.
     */
    boolean renderProcessGone=false;

    /**
     * The view exists before onBind runs, so the callback already sees isReady() return true.
     */
    public SysWebViewAdapter(Context ctx, AttachCallback cb) {
        webView = new SysInerWebView(ctx);
        cb.onBind(this);
    }

    public interface AttachCallback {
        void onBind(SysWebViewAdapter adapter);
    }

    /**
     * Capture a bitmap snapshot of the webview at its current size.
     * If width or height is zero null is returned.
     * @param webview inner webview to draw
     * @return captured bitmap
     */
    public static Bitmap captureBitmap(WebView webview) {
        final int width = webview.getWidth();
        final int height = webview.getHeight();
        // Bitmap.createBitmap throws for a zero dimension, so an unmeasured or hidden view yields
        // null instead.
        if (width == 0 || height == 0) return null;
        // RGB_565 uses two bytes per pixel and no alpha. For example, a 1080x1920 view needs
        // 1080*1920*2 = 4,147,200 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webview.draw(canvas);
        return bitmap;
    }

    /**
     * 显示文件选择菜单，让用户选择使用拍照、其他应用或文件管理器
     * 如果所选操作失败会重新显示菜单，取消时返回空结果
     * @param context 上下文Activity
     * @param callback 文件选择回调
     * @param acceptMultiple 是否支持多选
     */
    private void showFileChooserMenu(Activity context, final ValueCallback<Uri[]> callback, boolean acceptMultiple) {
        // The menu order sets the indexes used below: 0 takes a photo, 1 opens the file manager,
        // and 2 opens the image picker.
        String[] menuItems = {
                context.getString(R.string.use_method_0),   // 拍照
            context.getString(R.string.use_method_1),            // 文件管理器
                context.getString(R.string.use_image_chooser)      // 图片选择
        };

        // Copies for the anonymous listener, which can capture only effectively final locals.
        Activity finalContext = context;
        boolean finalAcceptMultiple = acceptMultiple;
        BottomMenu.show((AppCompatActivity) context, context.getString(R.string.tip),
                menuItems, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                boolean success;
                switch (index) {
                    case 0: // 拍照
                        success = FileUtils.takePhoto(finalContext);
                        break;
                    case 2: // 图片选择
                        success = FileUtils.openFilePicker(finalContext, null, finalAcceptMultiple);
                        break;
                    // Index 1 and any unexpected index share the typed file picker.
                    case 1: // 文件管理器
                    default:
                        success = FileUtils.pickFileWithType(finalContext, null, finalContext.getString(R.string.permission_web), finalAcceptMultiple);
                        break;
                }

                // 如果操作失败，重新显示菜单
                if (!success) {
                    // A failed action shows the same menu again, so the user stays in it until an
                    // action succeeds or they cancel. On success this listener does not touch
                    // callback.
                    showFileChooserMenu(finalContext, callback, finalAcceptMultiple);
                }
            }
        }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // 取消选择文件
                callback.onReceiveValue(null);
                return false;
            }
        }).setCancelable(false);
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void setCacheEnabled(boolean enabled) {

    }

    @Override
    public void setChromeClient(FullscreenController chromeClient) {
        if (webView == null) {
            return;
        }
        // Replaces any chrome client set before, since a WebView holds only one.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                return chromeClient.getVideoLoadingProgressView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String s, final GeolocationPermissions.Callback callback) {
                // Relays the origin, retain and allow values from the controller to the framework
                // callback.
                chromeClient.onGeolocationPermissionsShowPrompt(s, new PermissionCallback() {
                    @Override
                    public void onPermissionChanged(String origin, boolean retain, boolean allow) {
                        callback.invoke(origin, retain, allow);
                    }
                });
            }

            @Override
            public void onHideCustomView() {// 视频退出全屏
                chromeClient.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The page's alert blocks until the controller runs or cancels this task, which
                // maps to confirm or cancel on the JsResult.
                return chromeClient.onJsAlert(SysWebViewAdapter.this, url, message, new CancelableTask() {
                    @Override
                    public void onRun() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return chromeClient.onJsConfirm(SysWebViewAdapter.this, url, message, new CancelableTask() {
                    @Override
                    public void onRun() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // Prompts are not sent to the controller; WebView's default handling applies.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Exceptions from the controller are swallowed so a progress update cannot crash
                // the page.
                try {
                    chromeClient.onProgressChanged(SysWebViewAdapter.this, newProgress);
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                chromeClient.onReceivedTitle(SysWebViewAdapter.this, title);
            }

            @Override
            public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
                chromeClient.onShowCustomView(view, new FullscreenController.ContextMenuData() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Context p = webView.getContext();
                boolean isMultiple = false;
                // Any failure reading the mode leaves single selection.
                try {
                    // 支持多选
                    isMultiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Only a context that implements FileChooser is handled here; any other
                    // context gets the default behaviour below.
                    if (p instanceof FileChooser) {
                        ((FileChooser) p).showFileChooser(SysWebViewAdapter.this, new ValueCallback<Uri[]>() {
                            @Override
                            public void onReceiveValue(Uri[] value) {
                                callback.onReceiveValue(value);
                            }
                        });
                        // 检查是否是图片上传
                        if (fileChooserParams != null) {
                            String[] acceptTypes = fileChooserParams.getAcceptTypes();
                            if (acceptTypes != null) {
                                for (String type : acceptTypes) {
                                    if (type.contains("image")) {
                                        // 图片上传显示菜单
                                        showFileChooserMenu((Activity) p, callback, isMultiple);
                                        return true;
                                    }
                                }
                            }
                        }

                        // 非图片类型使用通用文件选择，失败则返回空结果
                        boolean fallbackSuccess = FileUtils.pickFile((Activity) p, null, p.getString(com.norvanex.modulewebsys.R.string.permission_web));
                        if (!fallbackSuccess) {
                            callback.onReceiveValue(null);
                        }
                        // True tells WebView the app owns the request and will answer the
                        // callback.
                        return true;
                    }
                } catch (Exception ex) {
                    // fallthrough to default
                }
                // WebChromeClient's default returns false, meaning no chooser is shown.
                return super.onShowFileChooser(webView, callback, fileChooserParams);
            }

        });
    }

    @Override
    public void freeMemory() {
        if (webView == null) {
            return;
        }
        webView.freeMemory();
    }

    @Override
    public void clearAnimation() {
        if (webView == null) {
            return;
        }
        webView.clearAnimation();
    }

    @Override
    public int getScrollY() {
        if (webView == null) {
            // Zero stands in for the scroll offset when there is no view.
            return 0;
        }
        return webView.getScrollY();
    }

    @Override
    public WebSettingsBridge getSettings() {
        if(webView==null) return null;
        // A new WebCallbackFactory wraps the settings on each call, not the shared
        // requestInterceptor.
        return new WebCallbackFactory().wrapSettings(webView.getSettings());
    }

    @Override
    public String getTitle() {
        if(webView!=null)
            return webView.getTitle();
        // An empty title is returned when there is no view.
        return "";
    }

    @Override
    public String getUrl() {
        if(webView==null) return "";
        return webView.getUrl();
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void goBack() {
        if (webView == null) {
            return;
        }
        webView.goBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canWebGoForward();
    }

    @Override
    public boolean captureScreenshot(CaptureCallback screenshotCallback) {
        if (webView == null) {
            return false;
        }
        try {
            // A zero-sized view still returns true, with a null bitmap passed to the callback.
            // Only an exception during capture returns false.
            screenshotCallback.onCapture(captureBitmap(webView));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void clearFocus() {
        if (webView == null) {
            return;
        }
        webView.clearFocus();
    }

    @Override
    public void setWebViewClient(PageEventListener onCommonEvent) {
        if (webView == null) {
            return;
        }
        // Replaces any earlier WebViewClient on the view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                int errorCode = error.getErrorCode();
                CharSequence description = error.getDescription();

                // Only main-frame failures reach the listener, so a broken image or script on a
                // page that loaded is not reported.
                if (request.isForMainFrame()&&onCommonEvent != null) {
                    onCommonEvent.onReceivedError(
                        SysWebViewAdapter.this, errorCode, description);
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView
                                                                  view, WebResourceRequest request) {
                // Called off the UI thread. The listener's answer, which may be null to let
                // WebView load the resource, is converted back by toResponse.
                return getRequestInterceptor().toResponse(onCommonEvent.shouldInterceptRequest(SysWebViewAdapter.this,
                        getRequestInterceptor().wrapRequest(request)));
            }

            // The older string-only overload builds its own request description with fixed values:
            // no gesture, null method and headers, not main frame, and not a redirect.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                final  String  url1=url;
                return getRequestInterceptor().toResponse(onCommonEvent.shouldInterceptRequest(SysWebViewAdapter.this, new WebRequestInfo() {
                    @Override
                    public Uri getUrl() {
                        return Uri.parse(url1);
                    }

                    @Override
                    public boolean hasGesture() {
                        return false;
                    }

                    @Override
                    public String getMethod() {
                        return null;
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        return null;
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return false;
                    }

                    @Override
                    public boolean isRedirect() {
                        return false;
                    }
                }));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Errors from this older overload are not sent to the listener.
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener is notified before the framework's own handling for both page start
                // and page finish.
                onCommonEvent.onPageFinished(SysWebViewAdapter.this, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onCommonEvent.onPageStarted(SysWebViewAdapter.this, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    // The listener gets the first say. If it throws, the stack trace is printed
                    // and the stored setting decides.
                    if (onCommonEvent.shouldAllowSslError(SysWebViewAdapter.this)) {
                        handler.proceed();
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // 检查是否已经设置过允许所有SSL错误
                if (SettingsStore.getBoolean("sslok", false)) {
                    handler.proceed();  // 继续加载，忽略SSL错误
                } else {
                    handler.cancel();   // 默认行为：取消导航
                    super.onReceivedSslError(view, handler, error);
                }
            }


            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells WebView the app has handled the crash, so the app process
                // is not killed. The view can no longer be used until it is reloaded.
                renderProcessGone=true;
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework default result goes to the listener, which makes the final
                // decision.
                boolean result =  super.shouldOverrideUrlLoading(view, request);
                return onCommonEvent.shouldOverrideUrlLoading(SysWebViewAdapter.this,
                        getRequestInterceptor().wrapRequest(request), result);
            }
        });
    }

    /**
     * Creates the factory on first use and returns the same one to later calls.
     */
    public WebCallbackFactory getRequestInterceptor() {
        if (requestInterceptor == null) {
            requestInterceptor = new WebCallbackFactory();
        }
        return requestInterceptor;
    }

    @Override
    public void reload() {
        if (webView == null) {
            return;
        }
        // Reloading starts a new renderer, so the crash flag is cleared first.
        renderProcessGone=false;
        webView.reload();
    }

    @Override
    public void saveWebArchive(String path) {
        if (webView == null) {
            return;
        }
        webView.saveWebArchive(path);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (webView == null) {
            return;
        }
        webView.scrollTo(x, y);
    }

    @Override
    public void setDayOrNight(boolean isDay) {
        if (webView == null) {
            return;
        }
        webView.setDayOrNight(isDay);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        if (webView == null) {
            return;
        }
        webView.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener mOnTouchListener) {
        if (webView == null) {
            return;
        }
        webView.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public void stopLoading() {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
    }

    @Override
    public void addJavascriptInterface(Object javaScriptInterfaces, String alias) {
        if (webView == null) {
            return;
        }
        webView.addJavascriptInterface(javaScriptInterfaces, alias);
    }

    @Override
    public void loadUrlWithHeaders(String url, HashMap<String, String> headers) {
        if (webView == null) {
            return;
        }
        // The headers go out with this navigation only.
        webView.loadUrl(url, headers);
    }

    @Override
    public void onPause() {
        if (webView == null) {
            return;
        }
        webView.onPause();
    }

    @Override
    public void onResume() {
        if (webView == null) {
            return;
        }
        webView.onResume();

    }

    @Override
    public void postDelayed(Runnable runnable, int delayMillis) {
        if (webView == null) {
            return;
        }
        // The runnable is posted to the view's message queue and runs on the UI thread after the
        // delay; with no view it never runs.
        webView.postDelayed(runnable,delayMillis);
        ;
    }

    @Override
    public void clearHistory() {
        if (webView == null) {
            return;
        }
        webView.clearHistory();

    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        if (webView == null) {
            return;
        }
        // Wraps the given listener and forwards all five arguments to it unchanged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                listener.onDownloadStart(url,userAgent,contentDisposition,mimetype,contentLength);

            }
        });

    }

    @Override
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public Object getWebEngine() {
        // The system engine exposes no separate engine object.
        return null;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, Object historyUrl) {
        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding,null);
        }
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setCallback(ActionKeys  actionKeys) {

    }

    @Override
    public boolean isIncognito(){
        return false;
    }

    @Override
    public boolean isLoading(){
        try {
            // Progress below 80 counts as loading: 79 gives true and 80 gives false. A missing
            // view throws, which the catch turns into false.
            return webView.getProgress()<80;
        } catch (Exception ex) {
            // ignore
        }
        return  false;
    }

    @Override
    public void setBackgroundColor(int color) {
        if(webView==null) return;
        webView.setBackgroundColor(color);
    }

    /** The system page view itself. */
    @Override
    public View getInnerView() {
        return webView;
    }

    /** The page view's over-scroll mode (as PreviewWebController.applyMode sets it). */
    @Override
    public void setRenderMode(int mode) {
        if (webView == null) return;
        // The mode goes straight to setOverScrollMode, so it must be one of View's OVER_SCROLL_
        // constants.
        webView.setOverScrollMode(mode);
    }

    /** Whether the page may run script. */
    @Override
    public void setFlag(boolean use) {
        if (webView == null) return;
        // The setting takes effect for pages loaded after the change.
        webView.getSettings().setJavaScriptEnabled(use);
    }

    /** The system page view takes no engine input events. */
    @Override
    public boolean dispatchEvent(Event event) {
        return false;
    }

    @Override
    public boolean isReady() {
        // Ready only when the view exists, as the constructor ensures.
        return webView != null;
    }

    @Override
    public void resumeTimers() {
        if (webView == null) return;
        // WebView timers are global, so this resumes timers for every WebView in the process, not
        // just this one.
        webView.resumeTimers();
    }

    /** Drops the page view's cache, disk files included. */
    @Override
    public void clearCacheData() {
        if (webView == null) return;
        webView.clearCache(true);
    }

    /** Drops the page's session cookies. */
    @Override
    public void clearSessionData() {
        // Uses the process-wide cookie store, so session cookies of every WebView are removed. A
        // null callback means no completion notice. It works even without a view.
        android.webkit.CookieManager.getInstance().removeSessionCookies(null);
    }

    @Override
    public void clearSslPreferences() {
        if(webView==null) return;
        // Forgets the SSL error decisions WebView has remembered, so the next SSL error asks
        // onReceivedSslError again.
        webView.clearSslPreferences();
    }


    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if(webView == null) return;
        // The callback gets the script's result on the UI thread. With no view it is never called.
        webView.evaluateJavascript(script, callback);
    }
}
