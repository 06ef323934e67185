/*
 * Cancel button of the save-password dialog. It dismisses the autocomplete request held by the
 * AutocompleteRequestRunnable that started the dialog and completes that request's result.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class AutofillCancelListener implements OnDialogButtonClickListener {
    /**
     * The request and its result are reached through this runnable's requestRunnable.
     */
    public final AutofillDialogRunnable dialogRunnable;
    public AutofillCancelListener(AutofillDialogRunnable dialogRunnable) {
        super();
        this.dialogRunnable = dialogRunnable;
    }
    @Override public final boolean onClick(BaseDialog baseDialog, View v) {
        AutocompleteRequestRunnable requestRunnable=dialogRunnable.requestRunnable;
        requestRunnable.result.complete(requestRunnable.request.dismiss());
        return false;
    }
}
