package com.norvanex.modulefunc.cachewebviewlib;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Answers page resource requests from a disk cache (OkHttp's cache in the app's cache folder),
 * fetching and storing them on a miss. Static files (scripts, styles, images, fonts) are kept for
 * the cache time even when the server says otherwise.
 */
public class WebViewCacheInterceptor {
    private static final String[] STATIC_EXTENSIONS = {"js", "css", "png", "jpg", "jpeg", "gif", "webp", "svg", "ico", "woff", "woff2", "ttf"};

    private final OkHttpClient client;
    private final Cache cache;
    private final int cacheSeconds;

    public static class Builder {
        File cacheDir;
        long cacheSize = 100L * 1024 * 1024;
        long connectTimeoutSeconds = 20;
        long readTimeoutSeconds = 20;
        int cacheSeconds = 7 * 24 * 3600;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "CacheWebViewCache");
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }

    WebViewCacheInterceptor(Builder builder) {
        cacheSeconds = builder.cacheSeconds;
        cache = new Cache(builder.cacheDir, builder.cacheSize);
        client = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(builder.connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeoutSeconds, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (isStatic(chain.request().url().toString()) && response.code() == 200) {
                        return response.newBuilder().removeHeader("Pragma")
                                .header("Cache-Control", "max-age=" + cacheSeconds).build();
                    }
                    return response;
                })
                .build();
    }

    static String extension(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    static boolean isStatic(String url) {
        String ext = extension(url);
        for (String e : STATIC_EXTENSIONS) {
            if (e.equals(ext)) return true;
        }
        return false;
    }

    /** A static resource from the cache or the network; null for anything else or on failure. */
    public WebResourceResponse interceptRequest(String url) {
        if (url == null || !url.startsWith("http") || !isStatic(url)) return null;
        return load(url, null);
    }

    /** Any GET resource of the page from the cache or the network; null on failure. */
    public WebResourceResponse interceptRequestAll(String url) {
        if (url == null || !url.startsWith("http")) return null;
        return load(url, null);
    }

    public WebResourceResponse interceptRequestAll(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) return null;
        String url = request.getUrl().toString();
        if (!url.startsWith("http")) return null;
        return load(url, request.getRequestHeaders());
    }

    private WebResourceResponse load(String url, Map<String, String> headers) {
        try {
            Request.Builder rb = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    rb.header(h.getKey(), h.getValue());
                }
            }
            Response response = client.newCall(rb.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(url));
            String encoding = null;
            okhttp3.MediaType type = response.body().contentType();
            if (type != null) {
                mime = type.type() + "/" + type.subtype();
                encoding = type.charset() != null ? type.charset().name() : null;
            }
            Map<String, String> out = new HashMap<>();
            for (String name : response.headers().names()) {
                out.put(name, response.header(name));
            }
            String reason = response.message().isEmpty() ? "OK" : response.message();
            return new WebResourceResponse(mime == null ? "text/plain" : mime, encoding,
                    response.code(), reason, out, response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    public void clearCache() {
        try {
            cache.evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
