/*
 * Saves a captured bitmap on a pool thread as the thumbnail of the owner's tab, keyed by
 * MiscUtils3.md5Hex of the tab's URL, and stores the path ImageSaver returns in
 * mExtra_title_imagePath.
 */
package com.norvanex.modulewebbase.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;

import unnamed.FileNameUtils;
import app.web.FileUtils;
import unnamed.ImageSaver;
import unnamed.MiscUtils3;

public final class ThumbnailSaveTask implements Runnable {

    public final ThumbnailCallback owner;
    public final Bitmap bitmap;

    public ThumbnailSaveTask(final ThumbnailCallback owner, final Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        YjWebViewBase base = owner.base;

        // A null or recycled bitmap is skipped, and the previous path is kept.
        if (bitmap != null) {
            try {
                if (!bitmap.isRecycled()) {
                    String key = MiscUtils3.md5Hex(base.getUrl());
                    String yjSearchCache =  FileUtils.getTabCacheDir();
                    String tempPath = yjSearchCache + "/" + key;
                    File file = new File(tempPath);
                    // An existing file with that key in the tab cache dir gets
                    // FileNameUtils.uniqueSuffix appended to the key, so the save uses a different
                    // name.
                    if (file.exists()) {
                        key = key + FileNameUtils.uniqueSuffix();
                    }
                    String thumpath = ImageSaver.saveBitmap(bitmap, key);
                    base.mExtra_title_imagePath = thumpath;
                }
            } catch (Exception e) {
                Log.e("ThumbnailSaveTask", "Failed to save tab thumbnail", e);
            }
        }
    }
}
