package com.norvanex.modulewebbase.utils;

import android.graphics.Bitmap;

import java.io.File;

import unnamed.FileNameUtils;
import app.web.FileUtils;
import unnamed.ImageSaver;
import unnamed.MiscUtils3;

/**
 * Saves a tab snapshot of the current page and records the resulting path on the web view.
 */
public final class ThumbnailSaveTask implements Runnable {
    public final YjWebViewBase.CaptureCallback owner;
    public final Bitmap bitmap;

    public ThumbnailSaveTask(final YjWebViewBase.CaptureCallback owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        YjWebViewBase view = owner.webView;
        Bitmap bmp = this.bitmap;
        if (bmp != null) {
            try {
                // A recycled bitmap can no longer be read, so nothing is saved and the old path is
                // kept.
                if (!bmp.isRecycled()) {
                    // Hashing the URL gives one stable name per page, so repeat captures of the
                    // same page take the suffix below.
                    String fileName = MiscUtils3.md5Hex(view.getUrl());
                    String folder = FileUtils.getTabCacheDir();
                    File file = new File(folder + "/" + fileName);
                    // Avoid overwriting an existing thumbnail with the same name
                    if (file.exists()) {
                        fileName = fileName + FileNameUtils.uniqueSuffix();
                    }
                    view.mExtra_title_imagePath = ImageSaver.save(bmp, fileName);
                }
            } catch (Exception e) {
                // Any failure leaves mExtra_title_imagePath unchanged.
                e.printStackTrace();
            }
        }
    }
}
