package unnamed;

import android.text.TextUtils;

import app.web.FileUtils;
import browser.ui.activities.settle.BackupSettleActivity;
import browser.utils.WebDAVUtil;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

import java.io.File;

/**
 * The export sheet's confirm (run on the pool): writes the backup file (exportBackup, contents chosen
 * by back0..back5). Local: then opens the folder picker, whose result saves the file
 * (REQ_CODE_EXPORT_LOCAL). Remote: uploads the file to the WebDAV folder with a progress dialog.
 */
public final class BackupExportTask implements Runnable {
    public final BackupSettleActivity activity;
    public final boolean remote;

    public BackupExportTask(BackupSettleActivity activity, boolean remote) {
        this.activity = activity;
        this.remote = remote;
    }

    @Override
    public void run() {
        activity.outputPath = BackupSettleActivity.exportBackup(activity);
        final String path = activity.outputPath;
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BackupSettleActivity.dismissDialogs(activity);
                }
            });
            return;
        }
        if (!remote) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipDialog.dismiss();
                    FileUtils.openDocumentTree(activity.swipeActivity, BackupSettleActivity.REQ_CODE_EXPORT_LOCAL);
                }
            });
            return;
        }
        final String title = activity.getString(R.string.webdav_transfer_upload_title);
        try {
            new WebDAVUtil().uploadBackup(activity.swipeActivity, new File(path), new WebDAVUtil.ProgressListener() {
                @Override
                public void onProgress(final long done, final long total) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BackupSettleActivity.updateTransferProgress(activity, title, null,
                                    BackupSettleActivity.computePercent(activity, done, total), done, total);
                        }
                    });
                }
            });
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BackupSettleActivity.dismissDialogs(activity);
                    ToastUtils.showToast(activity.getString(R.string.webdav_configured));
                }
            });
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BackupSettleActivity.dismissDialogs(activity);
                    MessageDialog.show(activity.swipeActivity, activity.getString(R.string.tip), String.valueOf(e.getMessage()));
                }
            });
        }
    }
}
