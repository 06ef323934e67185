/*
 * Handles the input dialog for TABRECYCLETIME: a positive whole number is saved and the settings
 * activity is told to finish setup, returning false; any other input returns true.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class TabRecycleTimeInputListener implements OnInputDialogButtonClickListener {
    public final SettleItemClickListener itemClickListener;

    public TabRecycleTimeInputListener(final SettleItemClickListener itemClickListener1) {
        this.itemClickListener = itemClickListener1;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v, String inputStr) {
        try {
            int value = Integer.parseInt(inputStr);
            // Zero and negatives skip the save; non-numeric text throws, is logged, and also ends
            // in return true.
            if (value > 0) {
                MmkvPrefs.putInt(value, "TABRECYCLETIME");
                itemClickListener.setupTask.loadTask.activity.onSetupComplete();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
