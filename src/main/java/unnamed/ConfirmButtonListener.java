/*
 * Confirm button handler for a prompt raised on behalf of a page's JavaScript dialog. It stores
 * the entered value and then cancels the pending JavaScript result.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ConfirmButtonListener implements OnDialogButtonClickListener {
    public final JsDialogHelper.AlertHandler parentDialog;
    public final String text;
    public final WebClientHost.JsHandler.JsAlertResult result;

    public ConfirmButtonListener(final JsDialogHelper.AlertHandler parentDialog, final String text, final WebClientHost.JsHandler.JsAlertResult result) {
        this.parentDialog = parentDialog;
        this.text = text;
        this.result = result;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        String value = this.parentDialog.prompt.getValue();
        // The record holds kind 1, the prompt's message text, the value read from the prompt field
        // and the label "ALERT".
        PowerDao.saveRecord(1, this.text, value, "ALERT");
        this.result.cancel();
        return false;
    }
}
