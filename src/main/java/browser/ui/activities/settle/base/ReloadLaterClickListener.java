/*
 * Closes the dialog when this button is pressed; SimpleListv2Activity uses it for the "reload
 * later" choice of its restart prompt.
 */
package browser.ui.activities.settle.base;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ReloadLaterClickListener implements OnDialogButtonClickListener {
    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        baseDialog.doDismiss();
        return false;
    }
}
