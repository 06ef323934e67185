/*
 * Receives the resolved address from UrlResolver and posts it to the UI thread, where it is added
 * to the prepared intent as "togetherurl" and that activity is started. The click listener
 * reference is stored but never read here.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import resolver.UrlResolver;

class PlayTogetherCallback implements UrlResolver.Callback {
    final PlayTogetherClickListener clickListener;
    final Activity activity;
    final Intent intent;

    PlayTogetherCallback(final PlayTogetherClickListener clickListener, final Activity activity,
                         final Intent intent) {
        this.clickListener = clickListener;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(String resolvedUrl) {
        activity.runOnUiThread(() -> {
            intent.putExtra("togetherurl", resolvedUrl);
            activity.startActivity(intent);
        });
    }
}
