package unnamed;

import android.app.Activity;

public final class ShowDialogRunnable implements Runnable {
    public final Activity activity;
    public final Notifier.SyncCallback callback;

    public ShowDialogRunnable(Activity activity, Notifier.SyncCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Each run wraps the callback in a new DialogPayload and shows it over the given activity.
     */
    @Override
    public final void run() {
        DialogPayload delegate = new DialogPayload(callback);
        Notifier.show(activity, delegate);
    }
}
