/*
 * Runs on a pool thread after the export picker returns. It copies the file at
 * swipeFragment.parentId into the picked tree URI, builds a readable path for it, and posts
 * ExportSuccessDialogTask to the UI thread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.web.FileUtils;

/**
 * 导出书签
 */

public final class ExportBookmarksTask implements Runnable {
    public final BookmarksHistoryActivity activity;

    public ExportBookmarksTask(BookmarksHistoryActivity activity, Intent data) {
        this.activity = activity;

        this.data = data;
    }

    @Override
    public final void run() {
        Uri uri = data.getData();
        File filePath = new File(activity.swipeFragment.parentId);
        FileUtils.persistUriAndCopy(uri, filePath, activity.swipeActivity);
        String path = uri.getPath();
        // For example, "/tree/primary:Download" becomes the external storage path plus
        // "/Download", then "/" and the file name.
        path = path.replace("/tree/primary:", FileUtils.getExternalStoragePath() + "/");
        StringBuilder stringBuilder = new StringBuilder(path).append("/");
        path = stringBuilder.append(filePath.getName()).toString();
        final String finalPath = path;
        activity.runOnUiThread(new ExportSuccessDialogTask(this, finalPath));
    }

    public final Intent data;
}
