/*
 * Copies the bookmark export file into the folder URI returned in the intent, then posts the
 * success dialog to the UI thread with the file's path.
 */
package browser.ui.activities;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import app.bookmarks2.BookmarkLayer;
import app.web.FileUtils;

class ExportFileResultTask implements Runnable {

    final HomeActivity activity;
    final Intent intent;

    ExportFileResultTask(final HomeActivity host, final Intent resultIntent) {
        this.activity = host;
        this.intent = resultIntent;
    }

    @Override
    public void run() {
        Uri uri = intent.getData();
        File file = new File(BookmarkLayer.exportPath);
        FileUtils.grantAndCopyToUri(uri, file, activity.activityContext);
        // Maps a primary-storage tree URI path to a filesystem path: "/tree/primary:Backup"
        // becomes the external storage path plus "/Backup/" and the file name. Paths without that
        // prefix are left unchanged before the file name is appended.
        String path = uri.getPath().replace("/tree/primary:", FileUtils.getExternalStoragePath() + "/") + "/" + file.getName();
        activity.runOnUiThread(new ExportSuccessDialogTask(this, path));
    }
}
