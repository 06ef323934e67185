package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import browser.ui.activities.settle.BackupSettleActivity;

import java.io.File;

/**
 * Runs off the UI thread when the backup screen opens: a backup file handed over in the start
 * intent ("importUrl", a local path) is unpacked and its restorable items are listed.
 */
public final class IntentRestoreTask implements Runnable {
    public final BackupSettleActivity activity;
    public final Intent intent;
    public final int kind;

    public IntentRestoreTask(BackupSettleActivity activity, Intent intent, int kind) {
        this.activity = activity;
        this.intent = intent;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String path = intent.getStringExtra("importUrl");
        // Without a readable file the screen just shows its list.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return;
        }
        try {
            BackupSettleActivity.importBackupFile(activity, path);
        } catch (Exception e) {
            activity.runOnUiThread(new ErrorDisplayRunnable(activity, e));
        }
    }
}
