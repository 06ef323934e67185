package unnamed;

/**
 * Hears the cloud bookmark-sync state (BookmarkSyncRunnable2), on the UI thread: whether the query
 * succeeded, whether sync is on, and whether the service has not been set up yet.
 */
public interface SyncStateCallback {
    void onSyncState(boolean success, boolean enabled, boolean notInitialized);
}
