/*
 * Takes the URL that UrlResolver produces, stores it in a prepared intent under the "togetherurl"
 * extra, and starts that intent from the given activity.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import resolver.UrlResolver;

class ResolveCallback implements UrlResolver.Callback {

    final TogetherPlayClickListener clickListener;
    final Activity activity;
    final Intent intent;

    ResolveCallback(final TogetherPlayClickListener clickListener, final Activity activity, final Intent intent) {
        this.clickListener = clickListener;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(String result) {
        // The intent is filled and started through runOnUiThread, so it works the same whichever
        // thread delivers the result.
        activity.runOnUiThread(() -> {
            intent.putExtra("togetherurl", result);
            activity.startActivity(intent);
        });
    }

}
