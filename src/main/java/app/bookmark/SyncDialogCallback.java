/*
 * Forwards each action from the bookmark sync dialog to a BookmarkSync static operation, using the
 * activity, completion runnable and listener captured at construction. Only onMerge uses the
 * stored upload key and value.
 */
package app.bookmark;

import android.app.Activity;

import app.bookmarks2.BookmarkSyncDialog2;
import settings.SettingsStore;

class SyncDialogCallback implements BookmarkSyncDialog2.SyncActionListener {
    final Activity activity;
    final Runnable onDone;
    final BookmarkSync.SyncListener syncListener;
    final String uploadKey;
    final String uploadValue;

    SyncDialogCallback(Activity activity, Runnable onDone, BookmarkSync.SyncListener syncListener, String uploadKey, String uploadValue) {
        this.activity = activity;
        this.onDone = onDone;
        this.syncListener = syncListener;
        this.uploadKey = uploadKey;
        this.uploadValue = uploadValue;
    }

    @Override
    public void onClearCloud() {
        BookmarkSync.clearCloudBookmarks(activity, onDone, syncListener);
    }

    @Override
    public void onMerge() {
        BookmarkSync.uploadFullBookmarks(activity, uploadKey, uploadValue, onDone, syncListener);
    }

    @Override
    public void onToggleSync(boolean isOn) {
        // Only stores the preference; no sync is started or stopped here.
        SettingsStore.putBoolean("UserPreference_cbtonet", isOn);
    }

    @Override
    public void onLocalToCloud() {
        BookmarkSync.uploadBookmarks(activity, true, onDone, syncListener);
    }

    @Override
    public void onCloudToLocal() {
        BookmarkSync.restoreBookmarks(activity, onDone, syncListener);
    }
}
