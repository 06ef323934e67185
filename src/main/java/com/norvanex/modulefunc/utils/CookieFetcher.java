package com.norvanex.modulefunc.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the cookies a site sets for a page: the page is requested once and its Set-Cookie
 * name=value pairs are handed back joined as "a=1;b=2;" on the main thread ("" when the request
 * fails).
 */
public final class CookieFetcher {

    public interface CookieCallback {
        void onCookie(String cookie);
    }

    private static final CookieFetcher INSTANCE = new CookieFetcher();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CookieFetcher getInstance() {
        return INSTANCE;
    }

    public void fetchCookie(Context context, String url, CookieCallback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onCookie(""));
            }

            @Override
            public void onResponse(Call call, Response response) {
                StringBuilder joined = new StringBuilder();
                List<String> setCookies = response.headers("Set-Cookie");
                for (String header : setCookies) {
                    int end = header.indexOf(';');
                    joined.append(end >= 0 ? header.substring(0, end) : header).append(';');
                }
                response.close();
                String cookie = joined.toString();
                mainHandler.post(() -> callback.onCookie(cookie));
            }
        });
    }
}
