/*
 * Runnable that records or clears a "DENYSNIFF" entry for one key in MMKV, depending on the
 * action. For "deny" it stores the current time and shows a non-cancelable dialog whose OK and
 * Cancel buttons both call refreshList on the screen reached through parent.group.outer; any other
 * action resets an existing entry to 0.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.R;

public final class DenySniffRunnable implements Runnable {
    public final BlockListListener parent;
    public final String action;
    public final String key;

    public DenySniffRunnable(BlockListListener parent, String action, String key) {
        this.parent = parent;
        this.action = action;
        this.key = key;
    }

    @Override
    public final void run() {
        boolean isDeny = TextUtils.equals(action, "deny");
        String key = this.key;
        if (isDeny) {
            String concatStrings = ValueMapper.concatStrings("DENYSNIFF", key);
            MmkvPrefs.putLong(System.currentTimeMillis(), concatStrings);
            MessageDialog messageDialog = MessageDialog
                    .show((AppCompatActivity) parent.group.outer.activity, R.string.tip, R.string.no_sniff);
            // The listener is attached first and the label set afterwards; both buttons refresh,
            // so the list updates whichever the user picks.
            messageDialog.setOkButton(new OnDialogButtonClickListener() {

                @Override
                public final boolean onClick(BaseDialog baseDialog, View view) {
                    parent.group.outer.refreshList();
                    return false;
                }
            });
            messageDialog.setOkButton(R.string.sure);
            messageDialog.setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public final boolean onClick(BaseDialog baseDialog, View view) {
                    parent.group.outer.refreshList();
                    return false;
                }
            });
            messageDialog.setCancelButton(R.string.cancel);
            messageDialog.setCancelable(false);
            return;
        }
        // Writes only when a nonzero time is stored, so an unset key stays unwritten.
        if (MmkvPrefs.getLong(0, "DENYSNIFF" + key) != 0) {
            MmkvPrefs.putLong(0, "DENYSNIFF" + key);
        }
    }
}
