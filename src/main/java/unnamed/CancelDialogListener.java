/*
 * Dialog button handler that takes no action and returns false.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class CancelDialogListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return false;
    }
}
