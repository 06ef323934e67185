/*
 * Closes a platform dialog when one of its buttons is clicked; as a kongzue BaseDialog button
 * listener it does nothing and returns false.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class DismissDialogListener implements DialogInterface.OnClickListener, OnDialogButtonClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return false;
    }
}
