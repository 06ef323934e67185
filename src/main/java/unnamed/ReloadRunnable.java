package unnamed;

public final class ReloadRunnable implements Runnable {
    public final EngineSyncTask syncTask;

    public ReloadRunnable(EngineSyncTask engineSyncTask) {
        syncTask = engineSyncTask;
    }

    @Override
    public void run() {
        HomePageFragment hp = syncTask.homePage;
        // Reached when there was nothing to upload. Falls back to tabView.reload() when
        // tryReloadUrl skips.
        if (!hp.tryReloadUrl()) {
            hp.tabView.reload();
        }
    }
}
