package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import unnamed.TogetherUrlFetcher;

/**
 * Carries the url from TogetherUrlFetcher into the intent.
 */
public final class TogetherUrlCallback implements TogetherUrlFetcher.UrlCallback {
    public final Activity activity;
    public final Intent intent;

    public TogetherUrlCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onUrlReady(String url) {
        // The extra is added and the activity started on the UI thread, whatever thread the
        // fetcher calls back on.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                intent.putExtra("togetherurl", url);
                activity.startActivity(intent);
            }
        });
    }
}
