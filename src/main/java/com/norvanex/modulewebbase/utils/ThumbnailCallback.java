/*
 * Wraps a BitmapCallback so each captured bitmap, null included, is queued for ThumbnailSaveTask
 * on the pool and then passed on to the wrapped callback at once, without waiting for the save to
 * finish.
 */
package com.norvanex.modulewebbase.utils;

import android.graphics.Bitmap;

import com.pelvivel.thread.GeekThreadPools;

import app.browser.web.BrowserTab;

public final class ThumbnailCallback implements BrowserTab.BitmapCallback {

    public final YjWebViewBase base;
    public final BrowserTab.BitmapCallback callback;

    public ThumbnailCallback(final YjWebViewBase base, final BrowserTab.BitmapCallback callback) {
        this.base = base;
        this.callback = callback;
    }

    @Override
    public final void onBitmapCaptured(final Bitmap bitmap) {
        GeekThreadPools.executeWithGeekThreadPool(new ThumbnailSaveTask(this, bitmap));
        callback.onBitmapCaptured(bitmap);
    }
}
