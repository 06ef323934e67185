/*
 * Background step of the password sync. It asks the service for "serviceState" and records the
 * session key. If the service is disabled, it stores that and reports success. If the stored state
 * is initialized, it continues with syncIfNeeded on the main thread; otherwise it posts a
 * ShowDialogRunnable. On failure it schedules a retry with backoff and reports failure, and it
 * always clears fetchInProgress at the end.
 */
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
        AtomicBoolean isSyncing = Notifier.fetchInProgress;
        try {
            PasswordCloudSyncBean.CloudResponse cloudResponse = Notifier.requestWithFailover("serviceState", null, new Object());
            // The session key is recorded only after the request succeeds.
            Notifier.lastSessionKey = stateKey;
            if (!cloudResponse.enabled) {
                Notifier.lastSyncTime = System.currentTimeMillis();
                MmkvPrefs.putBoolean("PASSWORD_SYNC_V3_ENABLED", false);
                Notifier.notifyResult(callback, true);
                return;
            }
            if (Notifier.loadState().initialized == true) {
                MmkvPrefs.putBoolean("PASSWORD_SYNC_V3_ENABLED", true);
                Notifier.lastSyncTime = System.currentTimeMillis();
                mainHandler.post(() -> Notifier.syncIfNeeded(activity, callback));
            } else {
                mainHandler.post(new ShowDialogRunnable(activity, callback));
            }
        } catch (Exception e) {
            mainHandler.postDelayed(() -> Notifier.sync(activity, true, null), Notifier.retryDelay);
            // The delay doubles up to 300000 ms, so 60000 becomes 120000, then 240000, then 300000
            // and stays there; the retry just posted uses the old delay.
            Notifier.retryDelay = Math.min(300000L, Notifier.retryDelay * 2);
            Notifier.notifyResult(callback, false);
        } finally {
            // Clearing the flag in finally lets a new sync start after both success and failure.
            isSyncing.set(false);
        }
    }
}
