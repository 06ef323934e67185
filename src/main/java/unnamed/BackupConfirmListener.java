/*
 * Handles the backup confirmation by showing a waiting tip and running the backup export on a pool
 * thread. On a non-empty output path it dismisses the tip on the UI thread and then opens a
 * document tree picker. The confirmation dialog itself is dismissed right away, before the export
 * finishes.
 */
package unnamed;

import app.web.FileUtils;

import android.content.DialogInterface;
import android.text.TextUtils;

import browser.ui.activities.settle.BackupSettleActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.TipDialog;

/**
 * 确认备份事件
 */
public final class BackupConfirmListener implements DialogInterface.OnClickListener {
    public final BackupSettleActivity activity;

    public BackupConfirmListener(BackupSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.tipDialog = TipDialog.build(activity.swipeActivity)
                .setMessage("wait...");
        activity.tipDialog.showNoAutoDismiss();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // The export runs off the UI thread, and the resulting path is stored on the
                // activity.
                activity.outputPath = BackupSettleActivity.exportBackup(activity);
                if (TextUtils.isEmpty(activity.outputPath)) {
                    return;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TipDialog.dismiss();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.openDocumentTree(activity.swipeActivity, 848461);
                            }
                        });

                    }
                });
            }
        });
        // Runs at once on the caller's thread while the export may still be in progress.
        dialog.dismiss();
    }
}
