package unnamed;

import com.norvanex.modulefunc.activitys.BasePasswordBackActivity;

/**
 * The password settings page's answer from the password cloud sync (Notifier.sync, started when the
 * page opens): the list is rebuilt, so the cloud rows (switch, pending deletion, backups) show the
 * fresh sync state. Runs on the main thread (Notifier.notifyResult); a closed page is left alone.
 */
public final class PasswordSyncListener implements Notifier.SyncCallback {
    public final BasePasswordBackActivity activity;

    public PasswordSyncListener(BasePasswordBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean accepted) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.refreshSettleList();
    }
}
