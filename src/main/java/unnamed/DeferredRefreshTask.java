/*
 * Refreshes the owning history panel's sync status and, when asked to, reloads its web history.
 */
package unnamed;

import android.text.TextUtils;

public final class DeferredRefreshTask implements Runnable {
    public final boolean reloadWeb;
    public final SyncHistoryTask task;

    public DeferredRefreshTask(SyncHistoryTask syncHistoryTask, boolean z) {
        this.task = syncHistoryTask;
        this.reloadWeb = z;
    }

    @Override
    public final void run() {
        HistoryPanel historyPanel = this.task.owner;
        historyPanel.refreshSyncStatus();
        // Reloads only when requested, the web tab is showing and the query is null or empty, so
        // an active search result is not replaced.
        if (this.reloadWeb && historyPanel.webTab && TextUtils.isEmpty(historyPanel.query)) {
            historyPanel.loadWebHistory(false);
        }
    }
}
