/*
 * Dialog button handler that sets the shared one-element confirmedFlag array to true and then
 * calls the confirm callback. Whoever holds the same array can check afterwards whether confirm
 * was pressed.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ConfirmButtonClickListener implements OnDialogButtonClickListener {
    public final boolean[] confirmedFlag;
    public final ConfirmDialog.Callback callback;

    public ConfirmButtonClickListener(boolean[] confirmedFlag, ConfirmDialog.Callback callback) {
        this.confirmedFlag = confirmedFlag;
        this.callback = callback;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View v) {
        confirmedFlag[0] = true;
        callback.onConfirm();
        return false;
    }
}
