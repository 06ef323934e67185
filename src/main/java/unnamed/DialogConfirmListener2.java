/*
 * Dialog button handler that marks the shared cancelled flag and reports a false result through
 * PasswordSyncManager to the given callback.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DialogConfirmListener2 implements OnDialogButtonClickListener {
    public final AtomicBoolean cancelled;
    public final PasswordSyncManager.DialogListener callback;

    public DialogConfirmListener2(AtomicBoolean cancelled, PasswordSyncManager.DialogListener callback) {
        this.cancelled = cancelled;
        this.callback = callback;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        // The flag is set before the result is dispatched, so code run during dispatch already
        // sees it as cancelled.
        this.cancelled.set(true);
        PasswordSyncManager.dispatchResult(this.callback, false);
        return false;
    }
}
