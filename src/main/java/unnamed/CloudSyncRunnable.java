/*
 * Holds an activity, a cloud response, a sync state, a completion Runnable and a callback, and
 * when run builds a BookmarkSyncParams for the activity. It copies the response's safety delete
 * count into those params, attaches a SafetyIgnoreAction carrying all five values as the ignore
 * handler, and shows the params' layer.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

/**
 * Shows the sync safety layer with the delete count of the cloud response.
 */
public final class CloudSyncRunnable implements Runnable {
    public final Activity activity;
    public final BookmarkCloudSyncBean.CloudResponse response;
    public final BookmarkCloudSyncBean.SyncState syncState;
    public final Runnable onComplete;
    public final SyncLauncher.SyncCallback callback;

    public CloudSyncRunnable(Activity activity, BookmarkCloudSyncBean.CloudResponse response,
                      BookmarkCloudSyncBean.SyncState syncState, Runnable onComplete,
                      SyncLauncher.SyncCallback callback) {
        this.activity = activity;
        this.response = response;
        this.syncState = syncState;
        this.onComplete = onComplete;
        this.callback = callback;
    }

    @Override
    public final void run() {
        BookmarkSyncParams ctx = new BookmarkSyncParams(activity);
        // Read from response.safety, which must be non-null when run is called.
        int threshold = response.safety.delete_count;
        SafetyIgnoreAction action = new SafetyIgnoreAction(
                activity, response, syncState, onComplete, callback);
        ctx.deleteCount = threshold;
        ctx.onIgnore = action;
        per.goweii.anylayer.Layer layer = ctx.layer;
        // When the params hold no layer, nothing is shown and the ignore action is never reachable
        // from here.
        if (layer != null) {
            layer.show();
        }
    }
}
