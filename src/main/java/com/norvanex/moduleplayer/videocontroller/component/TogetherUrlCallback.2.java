package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import unnamed.TogetherUrlResolver;

/**
 * Adds the resolved URL under "togetherurl" and starts the activity on the UI thread.
 */
record TogetherUrlCallback(Activity activity, Intent intent) implements TogetherUrlResolver.ResultCallback {

    @Override
    public void onResult(String url) {
        activity.runOnUiThread(() -> {
            intent.putExtra("togetherurl", url);
            activity.startActivity(intent);
        });
    }
}
