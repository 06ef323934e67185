/*
 * Background task that downloads history through HistorySyncClient when a user is signed in and
 * isHistoryYunSynced is true, and then records the sync time. It then clears the panel's syncing
 * flag and posts a DeferredRefreshTask to the UI thread, telling it whether any entries arrived.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.events.UserMsgBean;

public final class SyncHistoryTask implements Runnable {
    public final HistoryPanel owner;

    public SyncHistoryTask(HistoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        boolean synced = false;
        try {
            UserMsgBean user = UserSession.getCurrentUser();
            if (user != null && (MmkvPrefs.isHistoryYunSynced())) {
                HistorySyncClient historySyncClient = new HistorySyncClient(this.owner.activity);
                // The previous sync time, 0 on the first run, is sent as text, e.g. "0"; the new
                // time is saved only if downloadHistory returns without throwing.
                long l = MmkvPrefs.getLong(0L, "SYNCHISTORYTIMEv2");
                int downloadHistory = historySyncClient.downloadHistory(user.getId(), l+"");
                synced = downloadHistory > 0;
                MmkvPrefs.putLong(System.currentTimeMillis(), "SYNCHISTORYTIMEv2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.syncing = false;
        Activity activity = this.owner.activity;
        // Without an activity no refresh is posted, but syncing has already been cleared.
        if (activity != null) {
            activity.runOnUiThread(new DeferredRefreshTask(this, synced));
        }
    }
}
