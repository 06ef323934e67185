/*
 * Wraps a BitmapCaptureCallback so that a captured bitmap is first handed to a pool thread, which
 * saves it as the tab's thumbnail and stores the path in the base's mExtra_title_imagePath, and is
 * then forwarded to the wrapped callback without waiting for the save.
 */
package com.norvanex.modulewebbase.utils;

import android.graphics.Bitmap;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import unnamed.FileNameUtils;
import app.web.FileUtils;
import unnamed.ImageSaver;
import unnamed.MiscUtils3;

import app.browser.web.BrowserTab;

public final class CaptureCallback implements BrowserTab.BitmapCaptureCallback {

    /**
     * Tab whose URL keys the thumbnail file and which receives the saved path.
     */
    public final YjWebViewBase base;
    public final BrowserTab.BitmapCaptureCallback callback;

    public CaptureCallback(final YjWebViewBase base, final BrowserTab.BitmapCaptureCallback callback) {
        this.base = base;
        this.callback = callback;
    }

    /**
     * Only a non-null, not yet recycled bitmap is saved, but the wrapped callback gets every
     * result, null included, with the same requestId.
     */
    @Override
    public final void onBitmapReady(Bitmap bitmap, Object requestId) {
        if (bitmap != null && !bitmap.isRecycled()) {
            GeekThreadPools.executeWithGeekThreadPool(new CaptureSaveTask(this, bitmap));
        }
        callback.onBitmapReady(bitmap,requestId);
    }

    /**
     * Runs on a pool thread after a capture by request, saving the bitmap as the tab's thumbnail the
     * way ThumbnailSaveTask does.
     */
    static final class CaptureSaveTask implements Runnable {

        public final CaptureCallback owner;
        public final Bitmap bitmap;

        public CaptureSaveTask(final CaptureCallback owner, final Bitmap bitmap) {
            this.owner = owner;
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            YjWebViewBase base = owner.base;
            try {
                // Checked again because the bitmap can be recycled between submission and this run
                // on the pool thread.
                if (!bitmap.isRecycled()) {
                    String key = MiscUtils3.md5Hex(base.getUrl());
                    if (new File(FileUtils.getTabCacheDir() + "/" + key).exists()) {
                        key = key + FileNameUtils.uniqueSuffix();
                    }
                    base.mExtra_title_imagePath = ImageSaver.saveBitmap(bitmap, key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
