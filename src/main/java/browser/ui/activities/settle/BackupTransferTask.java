/*
 * Exports a backup and then either uploads the resulting zip over WebDAV or lets the user pick a
 * folder for it. The export and upload run inside run(), and every UI change is posted back with
 * runOnUiThread. The export path is stored on the activity's outputPath so later steps can find
 * the file.
 */
package browser.ui.activities.settle;

import android.text.TextUtils;

import browser.utils.WebDAVUtil;

import com.norvanex.modulemain.R;

import java.io.File;

import unnamed.BrowserUtils;
import app.web.FileUtils;
import unnamed.ShowExportFailedRunnable;
import unnamed.ShowProgressRunnable;
import unnamed.ShowUploadErrorRunnable;
import unnamed.ShowUploadResultRunnable;
import unnamed.UploadProgressListener;

public final class BackupTransferTask implements Runnable {
    public final BackupSettleActivity.ExportCallback owner;

    public BackupTransferTask(final BackupSettleActivity.ExportCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final BackupSettleActivity.ExportCallback owner = this.owner;
        final BackupSettleActivity activity = owner.activity;
        // An empty or null path from exportBackup means the export failed, so a failure notice is
        // posted and nothing more is done.
        activity.outputPath = BackupSettleActivity.exportBackup(activity);
        if (TextUtils.isEmpty(activity.outputPath)) {
            activity.runOnUiThread(new ShowExportFailedRunnable(activity));
            return;
        }
        // The upload flag on the callback chooses between the WebDAV upload and the local folder
        // picker.
        if (owner.upload) {
            final String path = activity.outputPath;
            try {
                final File zipFile = new File(path);
                final String title = activity.getString(R.string.webdav_transfer_upload_title);
                final String stage = activity.getString(R.string.webdav_transfer_stage_preparing);
                // The zip's byte length becomes the progress total, and the progress UI is shown
                // before uploadBackup starts reporting through UploadProgressListener.
                final long total = zipFile.length();
                activity.runOnUiThread(new ShowProgressRunnable(activity, true, title, stage, total));
                final String result = new WebDAVUtil().uploadBackup(activity.swipeActivity, zipFile, new UploadProgressListener(activity));
                // The local zip is deleted only after uploadBackup returns, so an exception thrown
                // by the upload skips this line and leaves the file on disk.
                BrowserUtils.deleteRecursively(zipFile);
                activity.runOnUiThread(new ShowUploadResultRunnable(activity, result));
            } catch (final Exception e) {
                activity.runOnUiThread(new ShowUploadErrorRunnable(activity, e));
            }
            return;
        }
        // Without an upload, dialogs are dismissed and a document tree picker opens with request
        // code 848461, which the activity's result handling must match.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final BackupSettleActivity.ExportCallback owner = BackupTransferTask.this.owner;
                BackupSettleActivity.dismissDialogs(owner.activity);
                FileUtils.openDocumentTree(owner.activity.swipeActivity, 848461);
            }
        });
    }
}
