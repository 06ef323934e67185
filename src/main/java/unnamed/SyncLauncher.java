package unnamed;

import android.app.Activity;

import app.bookmark.BookmarkSync;

public final class SyncLauncher {
    /**
     * Uploads the local bookmarks over the cloud copy (forced); onDone runs after the run ends.
     */
    public static void startSync(Activity activity, Runnable onDone, SyncCallback syncCallback) {
        BookmarkSync.uploadBookmarks(activity, true, onDone, syncCallback);
    }

    public interface SyncCallback extends BookmarkSync.SyncListener {
        void onSyncFailed(String msg);
        void onSyncFinished();
        void onSyncStart(String msg);
        void onSyncSuccess(String msg);
    }
}
