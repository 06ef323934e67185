package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

public final class SyncLauncher {
    public static void startSync(Activity activity, SyncNotifier.Listener listener, SyncCallback syncCallback) {
        Gson gson = ApiClient.gson;
        ApiClient.dispatch(new ApiClient.SyncTaskInfo(activity, true, ApiClient.SyncMode.REPLACE_CLOUD, listener, syncCallback));
    }

    public interface SyncCallback {
        void onSyncFailed(String msg);
        void onSyncFinished();
        void onSyncStart(String msg);
        void onSyncSuccess(String msg);
    }
}
