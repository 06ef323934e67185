package unnamed;

import android.app.Activity;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;

/**
 * Carries the values handed to Notifier.SyncCallback. The entries list reference is
 * stored as given, so it stays shared with the caller.
 */
public final class CloudSyncRequest {
   public final Activity activity;
   public final ArrayList entries;
   public final PasswordCloudSyncBean.CloudResponse response;
   public final PasswordCloudSyncBean.SyncState syncState;
   public final Notifier.SyncCallback listener;

   public CloudSyncRequest(Notifier.SyncCallback listener, Activity activity, PasswordCloudSyncBean.CloudResponse response, PasswordCloudSyncBean.SyncState syncState, ArrayList entries) {
      this.activity = activity;
      this.entries = entries;
      this.response = response;
      this.syncState = syncState;
      this.listener = listener;
   }
}
