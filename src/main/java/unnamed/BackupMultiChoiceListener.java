package unnamed;

import android.content.DialogInterface;

/**
 * Backup item choices: each tick is stored at once under "back" plus the item index.
 */
public final class BackupMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        MmkvPrefs.putBoolean("back" + which, isChecked);
    }
}
