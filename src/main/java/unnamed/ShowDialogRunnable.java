package unnamed;

import android.app.Activity;

import com.norvanex.modulemain.R;

public final class ShowDialogRunnable implements Runnable {
    public final Activity activity;
    public final Notifier.SyncCallback callback;
    public final FontDownloadTask task;

    public ShowDialogRunnable(Activity activity, Notifier.SyncCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.task = null;
    }

    public ShowDialogRunnable(final FontDownloadTask task) {
        this.activity = null;
        this.callback = null;
        this.task = task;
    }

    /**
     * Starts the first password sync over the given activity, which shows the sync choice dialog;
     * for a font download it shows the task's dialog with the waiting message.
     */
    @Override
    public final void run() {
        if (task != null) {
            task.dialog.setMessage(task.listener.activity.getString(R.string.froz));
            task.dialog.show();
            return;
        }
        Notifier.startSyncWithLogin(activity, callback);
    }
}
