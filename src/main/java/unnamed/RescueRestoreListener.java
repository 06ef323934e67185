package unnamed;

import browser.ui.activities.settle.BackupSettleActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;
import com.pelvivel.thread.GeekThreadPools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The rescue-backup sheet's confirm (backup row 481): the first ticked folder (an option's key is the
 * folder path) is copied over the MMKV stores (files/mmkv), with the stores closed first; then the restart dialog.
 */
public final class RescueRestoreListener implements BackupSheet.OnOptionsConfirmedListener {
    public final BackupSettleActivity activity;

    public RescueRestoreListener(BackupSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsConfirmed(ArrayList<BackupSheet.BackupOption> options) {
        String path = null;
        if (options != null) {
            for (BackupSheet.BackupOption option : options) {
                if (option != null && option.selected) {
                    path = option.key;
                    break;
                }
            }
        }
        if (path == null) {
            return;
        }
        final File folder = new File(path);
        (activity.tipDialog = TipDialog.build(activity.swipeActivity).setMessage("wait...")).showNoAutoDismiss();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    File[] files = folder.listFiles();
                    // MMKV's default root: <files>/mmkv (MMKV.initialize(context) without a folder).
                    File root = new File(activity.swipeActivity.getFilesDir(), "mmkv");
                    ok = files != null && files.length > 0 && root != null;
                    if (ok) {
                        RescueUtils.closeAllStores();
                        for (File file : files) {
                            if (file.isFile()) {
                                copy(file, new File(root, file.getName()));
                            }
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                }
                final boolean restored = ok;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BackupSettleActivity.dismissDialogs(activity);
                        if (restored) {
                            activity.showRestartDialog();
                        } else {
                            MessageDialog.show(activity.swipeActivity, activity.getString(R.string.tip),
                                    activity.getString(com.norvanex.modulebase.R.string.mmkv_restore_failed_message, folder.getName()));
                        }
                    }
                });
            }
        });
    }

    static void copy(File from, File to) throws java.io.IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
