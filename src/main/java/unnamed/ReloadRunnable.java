package unnamed;

public final class ReloadRunnable implements Runnable {
    public final EngineSyncTask syncTask;
    public final HomeWebCallback callback;

    public ReloadRunnable(EngineSyncTask engineSyncTask) {
        syncTask = engineSyncTask;
        callback = null;
    }

    public ReloadRunnable(final HomeWebCallback callback) {
        syncTask = null;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            // Refreshes the fragment held by the callback, reloading its tab view if present.
            callback.fragment.refresh();
            return;
        }
        HomePageFragment hp = syncTask.homePage;
        // Reached when there was nothing to upload. Falls back to tabView.reload() when
        // tryReloadUrl skips.
        if (!hp.tryReloadUrl()) {
            hp.tabView.reload();
        }
    }
}
