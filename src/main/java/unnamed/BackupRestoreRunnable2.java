/*
 * Builds and shows the restore-selection bottom sheet on the backup settings screen. When run, it
 * closes the activity's dialogs and fills a new BackupSheet with localized title, subtitle, badge,
 * note and confirm text. It also sets a blue restore icon with separate day and night tints, loads
 * the given items as the sheet's options, and attaches a RestoreSelectionListener that receives
 * the confirmed choices.
 */
package unnamed;

import android.graphics.Color;

import browser.ui.activities.settle.BackupSettleActivity;

import com.norvanex.modulemain.R;

import java.util.ArrayList;

public final class BackupRestoreRunnable2 implements Runnable {
    public final BackupSettleActivity activity;
    public final ArrayList selectedItems;
    public final String title;

    public BackupRestoreRunnable2(BackupSettleActivity activity, ArrayList selectedItems, String title) {
        this.activity = activity;
        this.selectedItems = selectedItems;
        this.title = title;
    }

    @Override
    public final void run() {
        BackupSettleActivity backupSettleActivity = this.activity;
        // Runs on the activity before the sheet is built, so the dialogs are closed before the new
        // sheet is shown.
        BackupSettleActivity.dismissDialogs(backupSettleActivity);
        BackupSheet backupSheet = new BackupSheet(backupSettleActivity);
        String string = backupSettleActivity.getString(R.string.input_data);
        String string2 = backupSettleActivity.getString(R.string.please_select_reback);
        String string3 = backupSettleActivity.getString(R.string.backup_sheet_multi_select);
        String string4 = backupSettleActivity.getString(R.string.backup_sheet_restore_note);
        String string5 = backupSettleActivity.getString(R.string.backup_sheet_start_restore);
        backupSheet.title = string;
        backupSheet.subtitle = string2;
        backupSheet.badge = string3;
        backupSheet.note = string4;
        backupSheet.confirmText = string5;
        backupSheet.iconRes = R.drawable.ic_backup_restore;
        backupSheet.iconBackgroundRes = R.drawable.bg_circle_blue_50;
        backupSheet.iconColor = Color.parseColor("#3B82F6");
        backupSheet.iconColorNight = Color.parseColor("#0A84FF");
        // Clearing first means the sheet holds exactly this runnable's items, with nothing left
        // over from an earlier fill.
        backupSheet.options.clear();
        backupSheet.options.addAll(this.selectedItems);
        // The listener keeps this runnable, which is how it later reaches the activity once
        // options are confirmed.
        backupSheet.listener = new RestoreSelectionListener(this);
        backupSheet.show();
    }
}
