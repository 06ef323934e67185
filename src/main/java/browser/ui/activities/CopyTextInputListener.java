/*
 * Handles the input dialog's button by copying whatever text is in the field to the clipboard and
 * confirming with a toast, both through the activity reached via the dialog task's link.
 */
package browser.ui.activities;

import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulemain.R;

import unnamed.ClipboardUtil;
import app.web.ToastUtil;

class CopyTextInputListener implements OnInputDialogButtonClickListener {

    final CopyTextDialogTask dialogTask;

    CopyTextInputListener(final CopyTextDialogTask copyTask) {
        this.dialogTask = copyTask;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View view, String text) {
        ClipboardUtil.copy(dialogTask.link.activity.activityContext, text);
        ToastUtil.showWithContext(dialogTask.link.activity.activityContext, R.string.copyok);
        return false;
    }
}
