/*
 * Background job that downloads cloud history changed since the last stored sync time. On the UI
 * thread it then refreshes the panel's sync status and may reload the panel's data. The server is
 * contacted only when a user is logged in and history sync is enabled. The panel's loading flag is
 * cleared whatever the outcome.
 */
package app.bookmarks2;

import settings.SettingsStore;

import android.text.TextUtils;

import com.norvanex.modulebase.events.UserMsgBean;
import unnamed.HistorySyncClient;

import unnamed.UserSession;

class SyncHistoryTask implements Runnable {
    final HistoryPanel HistoryPanel;
    final boolean showResult;

    SyncHistoryTask(HistoryPanel HistoryPanel, boolean showResult) {
        this.HistoryPanel = HistoryPanel;
        this.showResult = showResult;
    }

    @Override
    public void run() {
        boolean hasData = false;
        try {
            UserMsgBean user = UserSession.getUser();
            if (user == null || !SettingsStore.isHistoryYunSynced()) {
                hasData = false;
            } else {
                HistorySyncClient sync = new HistorySyncClient(HistoryPanel.getActivity());
                long lastSyncedAt = SettingsStore.getLong("SYNCHISTORYTIMEv2", 0L);
                // Sends the previous sync time in milliseconds as a string, "0" if never synced. A
                // result above zero counts as new data. If this call throws, the stored time below
                // is not updated, so the next run asks for the same range again.
                hasData = sync.downloadHistory(user.getId(), "" + lastSyncedAt) > 0;
                SettingsStore.putLong("SYNCHISTORYTIMEv2", System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HistoryPanel.loading = false;
        // With showResult false nothing is reloaded and only the status is updated. A reload also
        // needs webTab set and an empty query, so it is skipped while a search is active.
        final boolean finalHasData = showResult ? hasData : false;
        if (HistoryPanel.getActivity() != null) {
            HistoryPanel.getActivity().runOnUiThread(() -> {
                HistoryPanel.updateSyncStatus();
                if (finalHasData && HistoryPanel.webTab && TextUtils.isEmpty(HistoryPanel.query)) {
                    HistoryPanel.loadData(false);
                }
            });
        }
    }
}
