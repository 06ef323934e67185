/*
 * Receives the resolved URL and starts the prepared intent with it stored under the "togetherurl"
 * extra.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import resolver.UrlResolver;

class PlayUrlCallback implements UrlResolver.Callback {
    final PlayClickListener this$0;

    final Activity activity;

    final Intent intent;

    PlayUrlCallback(final PlayClickListener clickListener, final Activity activity, final Intent intent) {
        this.this$0 = clickListener;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(String result) {
        // Both the extra and the launch are posted to the UI thread, whatever thread delivers the
        // result.
        this.activity.runOnUiThread(() -> {
            intent.putExtra("togetherurl", result);
            activity.startActivity(intent);
        });
    }
}
