package com.norvanex.modulewebbase.utils;

import android.graphics.Bitmap;

import com.pelvivel.thread.GeekThreadPools;

import app.browser.web.BrowserTab;

public final class CaptureCallback implements BrowserTab.BitmapCaptureCallback {

    public final YjWebViewBase base;
    public final BrowserTab.BitmapCaptureCallback callback;

    public CaptureCallback(final YjWebViewBase base, final BrowserTab.BitmapCaptureCallback callback) {
        this.base = base;
        this.callback = callback;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, Object requestId) {
        // Null or recycled bitmaps are not saved but are still forwarded, so the requester always
        // hears back.
        if (bitmap != null && !bitmap.isRecycled()) {
            GeekThreadPools.executeWithGeekThreadPool(new CaptureSaveTask(this, bitmap));
        }
        callback.onBitmapReady(bitmap,requestId);
    }
}
