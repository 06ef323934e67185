/*
 * Dialog button listener that does nothing and returns false; WebSettleActivity attaches it as the
 * cancel handler of its font install confirmation.
 */
package browser.ui.activities.settle;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * Cancel button click handler for dialogs (no-op).
 */
public final class CancelClickListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View v) {
        return false;
    }
}
