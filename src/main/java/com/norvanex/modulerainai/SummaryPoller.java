/*
 * Polls the summary endpoint for one session, one request per run. Each run enqueues a GET whose
 * SummaryPollCallback re-posts this same object through the shared handler after 2 s until a
 * summary arrives. retryCount lives in the object, so it counts attempts across all re-posts.
 */
package com.norvanex.modulerainai;

import android.os.Handler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SummaryPoller implements Runnable {
    final AiHelpView outer;
    final String url;
    final OkHttpClient client;
    final Handler handler;
    final String aiSession;
    /**
     * Number of requests sent so far; only run changes it.
     */
    int retryCount;

    public SummaryPoller(final AiHelpView view, final String url, final OkHttpClient client, final Handler handler, final String aiSession) {
        this.outer = view;
        this.url = url;
        this.client = client;
        this.handler = handler;
        this.aiSession = aiSession;
        retryCount = 0;
    }

    @Override
    public final void run() {
        int count = retryCount;
        // Runs start at counts 0 to 15, so at most 16 requests go out; a run at count 16 returns
        // without sending anything.
        if (count > 15) return;
        retryCount = count + 1;

        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new SummaryPollCallback(this));
    }
}
