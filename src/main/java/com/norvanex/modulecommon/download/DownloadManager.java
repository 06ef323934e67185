package com.norvanex.modulecommon.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.web.FileUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gets a media download ready before it is handed to the download list: follows the address
 * through its redirects (a HEAD request), names the file when the caller gave no name (from the
 * reply's Content-Disposition and type), makes sure the folder exists, then reports the final
 * address, folder and name through {@link DownloadCallback#onResolved}. The caller adds the task
 * itself (AddNewDownloadTaskEvent). Callbacks arrive on the main thread.
 */
public class DownloadManager {

    public interface DownloadCallback {
        void onMessage(String message);

        void onStart(String url);

        void onResolved(String url, String path, String fileName);

        void onFailed(String url);

        void onCancelled(String url);
    }

    private static DownloadManager instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .followRedirects(true)
            .build();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * @param title  shown name used for the file when fileName is empty
     * @param length the known size in bytes, 0 when unknown
     */
    public void startDownload(String url, String fileName, String dir, String title, DownloadCallback callback, long length) {
        MAIN.post(() -> callback.onStart(url));
        if (TextUtils.isEmpty(url)) {
            MAIN.post(() -> callback.onFailed(url));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).head().build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onFailed(url));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailed(url));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A server that refuses HEAD still gets the download: the task reports real errors.
                String finalUrl = response.isSuccessful() ? response.request().url().toString() : url;
                String name = !TextUtils.isEmpty(fileName) ? fileName : title;
                if (TextUtils.isEmpty(name)) {
                    name = FileUtils.guessFileName(finalUrl, response.header("Content-Disposition"),
                            response.header("Content-Type"));
                }
                response.close();
                String path = TextUtils.isEmpty(dir) ? FileUtils.getDownloadDir() : dir;
                new File(path).mkdirs();
                String resolvedName = FileUtils.toSafeFileName(name);
                MAIN.post(() -> callback.onResolved(finalUrl, path, resolvedName));
            }
        });
    }
}
