/*
 * Takes the URL resolved for the room and, on the Activity's UI thread, adds it to the prepared
 * intent as the "togetherurl" extra and starts that intent.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import resolver.UrlResolver;

public final class TogetherLaunchCallback implements UrlResolver.Callback {
    private final Activity activity;
    private final Intent intent;

    public TogetherLaunchCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onResult(String url) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so the resolver may
        // call back from any thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Intent intent = TogetherLaunchCallback.this.intent;
                intent.putExtra("togetherurl", url);
                TogetherLaunchCallback.this.activity.startActivity(intent);
            }
        });
    }
}
