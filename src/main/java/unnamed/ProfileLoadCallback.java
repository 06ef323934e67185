package unnamed;

import com.norvanex.moduleuser.ui.activitys.LoginActivity;

/**
 * The cloud switches of the account screen: the bookmark state query sets the bookmark switch
 * (unless the user already chose), the password state query the password switch.
 */
public final class ProfileLoadCallback implements SyncStateCallback, Notifier.SyncCallback {
    public final LoginActivity activity;

    public ProfileLoadCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSyncState(boolean success, boolean enabled, boolean notInitialized) {
        if (success && !activity.pending_cloud_choice) {
            activity.setBookmarkChecked(enabled);
        }
    }

    @Override
    public final void onResult(boolean accepted) {
        activity.setPasswordChecked(Notifier.isSyncEnabled());
    }
}
