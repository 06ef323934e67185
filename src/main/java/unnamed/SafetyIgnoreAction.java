package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

/**
 * Marks the safety event of a cloud response as ignored, saves the sync state and
 * finishes the sync with the "delete ignored" message.
 */
public final class SafetyIgnoreAction {
    public final Activity activity;
    public final BookmarkCloudSyncBean.CloudResponse response;
    public final BookmarkCloudSyncBean.SyncState syncState;
    public final Runnable onDone;
    public final SyncLauncher.SyncCallback dialogListener;

    public SafetyIgnoreAction(Activity activity, BookmarkCloudSyncBean.CloudResponse response, BookmarkCloudSyncBean.SyncState syncState,
                       Runnable onDone, SyncLauncher.SyncCallback dialogListener) {
        this.activity = activity;
        this.response = response;
        this.syncState = syncState;
        this.onDone = onDone;
        this.dialogListener = dialogListener;
    }

    public final void ignore() {
        // response.safety must be non-null; its revision is read right away.
        BookmarkCloudSyncBean.SafetyEvent safety = response.safety;
        syncState.ignoredSafetyRevision = safety.revision;
        // Keep the event as pending together with the ignored revision.
        syncState.pendingSafety = safety;
        // Saved before finishSync, so the state is already persisted when onDone and the listener
        // are reached.
        ActivityUtil.saveSyncState(syncState);
        String message = activity.getString(R.string.bookmark_sync_delete_ignored);
        ActivityUtil.finishSync(
                activity, onDone, dialogListener, false, message);
    }
}
