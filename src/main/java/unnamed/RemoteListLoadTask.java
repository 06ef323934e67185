package unnamed;

import app.web.FileUtils;
import browser.ui.activities.settle.BackupSettleActivity;
import browser.utils.WebDAVUtil;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;
import com.pelvivel.thread.GeekThreadPools;

import java.io.File;
import java.util.List;

/**
 * WebDAV import (run on the pool after loadRemoteBackups shows its wait tip): lists the backups in
 * the configured folder; a picked one is downloaded and opened like a local backup file
 * (importBackupFile). No backups: the empty-restore message.
 */
public final class RemoteListLoadTask implements Runnable {
    public final BackupSettleActivity activity;

    public RemoteListLoadTask(BackupSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<String> names;
        try {
            names = new WebDAVUtil().listBackups(activity.swipeActivity);
        } catch (Exception e) {
            showError(e);
            return;
        }
        if (names.isEmpty()) {
            activity.runOnUiThread(new BackupEmptyRestoreTask(activity));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BackupSettleActivity.dismissDialogs(activity);
                BottomMenu.show(activity.swipeActivity, names.toArray(new String[0]), new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, final int index) {
                        (activity.tipDialog = TipDialog.build(activity.swipeActivity)
                                .setMessage(activity.getString(R.string.webdav_import_loading_list))).showNoAutoDismiss();
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File target = new File(FileUtils.getClearDir(), "webdav_" + System.currentTimeMillis() + ".zip");
                                    new WebDAVUtil().downloadBackup(activity.swipeActivity, names.get(index), target);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            TipDialog.dismiss();
                                        }
                                    });
                                    BackupSettleActivity.importBackupFile(activity, target.getAbsolutePath());
                                } catch (Exception e) {
                                    showError(e);
                                }
                            }
                        });
                    }
                }).setTitle(activity.getString(R.string.webdav_import_data));
            }
        });
    }

    private void showError(final Exception e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BackupSettleActivity.dismissDialogs(activity);
                MessageDialog.show(activity.swipeActivity, activity.getString(R.string.tip), String.valueOf(e.getMessage()));
            }
        });
    }
}
