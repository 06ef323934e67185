/*
 * Takes a URL from UrlResolver and, on the activity's UI thread, adds it to the stored Intent as
 * the "togetherurl" extra before starting it.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import resolver.UrlResolver;

class TogetherPlayCallback implements UrlResolver.Callback {
    final StandardFloatTitleView titleView;
    final Activity activity;
    final Intent intent;

    TogetherPlayCallback(final StandardFloatTitleView titleView, final Activity activity, final Intent intent) {
        this.titleView = titleView;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(final String result) {
        // The extra is set inside the posted task, so the shared Intent is changed only on the UI
        // thread, just before launch.
        this.activity.runOnUiThread(() -> {
            intent.putExtra("togetherurl", result);
            activity.startActivity(intent);
        });
    }
}
