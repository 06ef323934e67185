package unnamed;

import android.app.Activity;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shows the password sync's delete prompt again for a safety event still pending from an earlier
 * sync: it names how many live local passwords the cloud deletes, and the user's choice goes on
 * through CloudSyncRequest.
 */
public final class SafetyPromptTask implements Runnable {
    public final Notifier.SyncCallback callback;
    public final Activity activity;
    public final PasswordCloudSyncBean.CloudResponse response;
    public final PasswordCloudSyncBean.SyncState state;

    public SafetyPromptTask(Notifier.SyncCallback callback, Activity activity,
                            PasswordCloudSyncBean.CloudResponse response, PasswordCloudSyncBean.SyncState state) {
        this.callback = callback;
        this.activity = activity;
        this.response = response;
        this.state = state;
    }

    @Override
    public void run() {
        ArrayList<PasswordCloudSyncBean.Item> localItems = Notifier.buildLocalItems(state);
        HashSet<String> liveKeys = new HashSet<>();
        for (PasswordCloudSyncBean.Item item : Notifier.activeItems(localItems)) {
            liveKeys.add(item.key);
        }
        int deleteCount = 0;
        for (PasswordCloudSyncBean.Item item : response.items) {
            if (item.deleted != 0 && liveKeys.contains(item.key)) {
                deleteCount++;
            }
        }
        new PasswordSyncDialog(activity, deleteCount, new CloudSyncRequest(callback, activity, response, state, localItems)).show();
    }
}
