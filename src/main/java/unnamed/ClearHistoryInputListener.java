/*
 * Handles the input dialog for CLEAROUTHISTORY: a positive whole number is saved, capped at 365,
 * and the settings activity is told to finish setup; the method returns false then, and true for
 * anything else.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ClearHistoryInputListener implements OnInputDialogButtonClickListener {
    public final SettleItemClickListener itemClickListener;

    public ClearHistoryInputListener(final SettleItemClickListener itemClickListener1) {
        this.itemClickListener = itemClickListener1;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v, String inputStr) {
        try {
            int value = Integer.parseInt(inputStr);
            if (value > 0) {
                // The cap means "400" stores 365 while "30" stores 30; "0" or "abc" store nothing.
                MmkvPrefs.putInt(value > 365 ? 365 : value, "CLEAROUTHISTORY");
                itemClickListener.setupTask.loadTask.activity.onSetupComplete();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
