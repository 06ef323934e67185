/*
 * Button handler for a confirm dialog. On click it sets the shared AtomicBoolean to true, then
 * posts to the activity's UI thread an ActivityRunnable that wraps a PasswordSyncTask built with
 * the same activity and sync callback.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfirmDialogClickListener implements OnDialogButtonClickListener {
    public final Notifier.SyncCallback listener;
    public final AtomicBoolean cancelled;
    public final Activity activity;

    public ConfirmDialogClickListener(AtomicBoolean atomicBoolean, Activity activity, Notifier.SyncCallback syncCallback) {
        this.cancelled = atomicBoolean;
        this.activity = activity;
        this.listener = syncCallback;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // The flag is set before the task is posted, so code holding the same AtomicBoolean can
        // see the click before the sync runs.
        this.cancelled.set(true);
        Activity activity = this.activity;
        // The local copy of the activity is passed both to ActivityRunnable and to the task, along
        // with the constant 1.
        this.activity.runOnUiThread(new ActivityRunnable(activity, new PasswordSyncTask(activity, this.listener), 1));
        return false;
    }
}
