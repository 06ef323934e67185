package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PasswordSyncStateTask implements Runnable {
    public final String stateKey;
    public final Notifier.SyncCallback callback;
    public final Activity activity;

    public PasswordSyncStateTask(String stateKey, Notifier.SyncCallback callback, Activity activity) {
        this.stateKey = stateKey;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Handler mainHandler = Notifier.mainHandler;
        AtomicBoolean isSyncing = Notifier.syncing;
        try {
            PasswordCloudSyncBean.CloudResponse cloudResponse = Notifier.callService("serviceState", null, new Object());
            Notifier.currentStateKey = stateKey;
            if (!cloudResponse.enabled) {
                Notifier.lastCheckTime = System.currentTimeMillis();
                MmkvPrefs.putBoolean("PASSWORD_SYNC_V3_ENABLED", false);
                Notifier.notifyResult(callback, true);
                return;
            }
            if (Notifier.getSyncState().initialized == true) {
                MmkvPrefs.putBoolean("PASSWORD_SYNC_V3_ENABLED", true);
                Notifier.lastCheckTime = System.currentTimeMillis();
                mainHandler.post(new SyncDispatchRunnable(activity, callback, 2));
            } else {
                mainHandler.post(new ShowDialogRunnable(activity, callback));
            }
        } catch (Exception e) {
            mainHandler.postDelayed(new DelayedRetryRunnable(activity, 2), Notifier.retryDelay);
            Notifier.retryDelay = Math.min(300000L, Notifier.retryDelay * 2);
            Notifier.notifyResult(callback, false);
        } finally {
            isSyncing.set(false);
        }
    }
}
