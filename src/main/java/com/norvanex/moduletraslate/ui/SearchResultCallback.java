package com.norvanex.moduletraslate.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands the body of the translate-permission reply to the listener on the main thread. */
public final class SearchResultCallback implements Callback {

    public interface ResultListener {
        void onResult(String response);
    }

    public final ResultListener listener;

    public SearchResultCallback(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final String body = response.body() != null ? response.body().string().trim() : "";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(body);
            }
        });
    }
}
