package com.norvanex.modulefunc.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * The app's one resource cache; until init has run every request falls through (null).
 */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    private volatile WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        if (builder != null) {
            interceptor = builder.build();
        }
    }

    public WebResourceResponse interceptRequest(String url) {
        WebViewCacheInterceptor i = interceptor;
        return i == null ? null : i.interceptRequest(url);
    }

    public WebResourceResponse interceptRequestAll(String url) {
        WebViewCacheInterceptor i = interceptor;
        return i == null ? null : i.interceptRequestAll(url);
    }

    public WebResourceResponse interceptRequestAll(WebResourceRequest request) {
        WebViewCacheInterceptor i = interceptor;
        return i == null ? null : i.interceptRequestAll(request);
    }

    public void clearCache() {
        WebViewCacheInterceptor i = interceptor;
        if (i != null) {
            i.clearCache();
        }
    }
}
