/*
 * Completes the pending save request with a dismiss response when the save-password dialog closes
 * without having answered it, for example after the never-ask path closes it.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;

public final class AutofillDismissListener implements OnDismissListener {
    public final AutofillDialogRunnable dialogRunnable;
    public AutofillDismissListener(AutofillDialogRunnable dialogRunnable) {
        super();
        this.dialogRunnable = dialogRunnable;
    }
    @Override public final void onDismiss() {
        AutocompleteRequestRunnable requestRunnable= dialogRunnable.requestRunnable;
        // When the OK or cancel listener completed the request first, this check makes the dismiss
        // a no-op.
        if (!requestRunnable.request.isComplete()) {
            requestRunnable.result.complete(requestRunnable.request.dismiss());
        }
    }
}
