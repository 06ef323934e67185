/*
 * Handles the never-ask text in the save-password dialog by showing a confirmation. If the user
 * confirms, SaveBlockedOriginDialogListener starts the block-list update that stores the origin
 * and closes this listener's dialog.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;

public final class NeverSaveClickListener implements View.OnClickListener {
    public final AutofillDialogRunnable dialogRunnable;
    /**
     * Kept so that SaveBlockedOriginRunnable can close the save dialog after storing the block.
     */
    public final MessageDialog dialog;
    public NeverSaveClickListener(AutofillDialogRunnable dialogRunnable, MessageDialog dialog) {
        super();
        this.dialogRunnable = dialogRunnable;
        this.dialog = dialog;
    }
    @Override public final void onClick(View it) {
        ClipboardUtil.showConfirm(dialogRunnable.requestRunnable.holder.context, R.string.tip, R.string.pb_tip, (new SaveBlockedOriginDialogListener(NeverSaveClickListener.this)));
    }
}
