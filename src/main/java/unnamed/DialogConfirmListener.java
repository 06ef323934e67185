/*
 * Dialog button handler that marks the shared flag as set and then schedules a RetryTask, built
 * with false, the activity and the callback, on Notifier's executor.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DialogConfirmListener implements OnDialogButtonClickListener {
    public final Activity activity;
    public final AtomicBoolean cancelled;
    public final Notifier.SyncCallback callback;

    public DialogConfirmListener(AtomicBoolean atomicBoolean, Activity activity, Notifier.SyncCallback syncCallback) {
        this.cancelled = atomicBoolean;
        this.activity = activity;
        this.callback = syncCallback;
    }

    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // The flag is set before the task is handed to the executor, so the task and any other
        // holder of the same AtomicBoolean see it already set.
        this.cancelled.set(true);
        Notifier.executor.execute(new RetryTask(false, this.activity, this.callback));
        return false;
    }
}
