/*
 * Configures a WebView with JavaScript, DOM storage, zoom and fixed font sizes. Every subresource
 * request is then routed to the shared WebViewCacheInterceptorInst's interceptRequest. When an
 * event object has been set, image URLs are first answered with an empty text/plain body, which is
 * how subclasses suppress images. Titles come from the page, then from the value
 * BaseWebChromeClient records, then from the URL.
 */
package com.norvanex.modulefunc.syswebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvanex.modulewebsys.view.LollipopFixedWebView;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

import java.io.ByteArrayInputStream;

import app.web.FileUtils;
import unnamed.MediaFormats;

public class BaseWebView extends LollipopFixedWebView {
    private BaseWebViewEvent mEvent;
    String title = "";

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initWebViewSettings is overridable and runs inside the constructor. A subclass override
        // therefore runs before that subclass's field initializers and constructor body.
        initWebViewSettings();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebViewSettings();
    }

    public BaseWebView(Context context) {
        super(context);
        initWebViewSettings();
    }


    public void loadJs(String js) {
        // Off the main thread the call returns silently without running the script, because
        // WebView methods belong to the UI thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread())
            return;
        evaluateJavascript(js, new BaseEvaluateCallback());
    }

    public void initWebViewSettings() {

        final WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        // Pages loaded from file URLs get no access to other file URLs or to content from other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //视窗线程是否调整以适应屏幕大小。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        //视窗中加载页面
        settings.setLoadWithOverviewMode(true);
        //设置 WebView 使用一个广泛的视窗
        settings.setUseWideViewPort(true);
        //设置是否控制WebView的焦点
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");
        //设置默认的字体大小。
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        //启用或禁止WebView访问地理位置
        settings.setGeolocationEnabled(false);
        //支持DOM存储
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new BaseWebChromeClient());
        setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            final public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This runs off the UI thread and reads mEvent there, and only whether mEvent is
                // null matters.
                if (mEvent != null) {
                    // 有事件时拦截图片请求，返回空内容
                    WebResourceResponse webResourceResponse;
                    // The check sees only the extension that FileUtils.getFileExtension pulls from
                    // the full URL string.
                    if (MediaFormats.isImageUrl(FileUtils.getFileExtension(request.getUrl().toString()))) {
                        webResourceResponse = new WebResourceResponse("text/plain", "utf-8",
                                new ByteArrayInputStream("".getBytes()));
                    } else {
                        webResourceResponse = null;
                    }
                    // Non-image requests fall through to the cache interceptor. If it returns
                    // null, the WebView fetches the resource normally.
                    return webResourceResponse == null ? WebViewCacheInterceptorInst.getInstance().interceptRequest(request.getUrl().toString()) : webResourceResponse;
                } else {
                    return WebViewCacheInterceptorInst.getInstance().interceptRequest(request.getUrl().toString());
                }

            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every navigation itself.
                return false;
            }
        });
    }

    /**
     * Any non-null event switches on image blanking in shouldInterceptRequest, and null switches
     * it off.
     */
    public void setEvent(BaseWebViewEvent event) {
        this.mEvent = event;
    }

    /**
     * Has no members, so an instance serves only as the non-null flag; being an inner class, it
     * needs an enclosing BaseWebView to create it.
     */
    public abstract class BaseWebViewEvent {



    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fallback order: a page with no title, and no title recorded by the chrome client, returns
     * its current URL.
     */
    @Override
    public String getTitle() {
        if (!TextUtils.isEmpty(super.getTitle())) {
            return super.getTitle();
        } else if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return getUrl();
        }
    }

}
