/*
 * Holds a prepared Intent and its Activity so that an address resolved by UrlResolver can be
 * attached and the screen launched.
 */
package com.norvanex.moduleplayer.videocontroller.component;

import android.app.Activity;
import android.content.Intent;

import resolver.UrlResolver;

/**
 * 收到地址后在主线程写入 Intent 并启动目标页面。
 */
public final class TogetherUrlCallback implements UrlResolver.Callback {

    private final Activity activity;
    private final Intent intent;

    public TogetherUrlCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onResult(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same Intent is changed each time, so every resolve should get its own
                // instance.
                intent.putExtra("togetherurl", url);
                activity.startActivity(intent);
            }
        });
    }
}
