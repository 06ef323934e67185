/*
 * Handles the confirm click for replacing cloud bookmarks: marks the params confirmed, starts a
 * sync, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

public final class CloudReplaceClickListener implements View.OnClickListener {
    public final BookmarkSyncParams params;

    public CloudReplaceClickListener(BookmarkSyncParams params) {
        this.params = params;
    }

    @Override
    public final void onClick(View v) {
        this.params.confirmed = true;
        ActivityUtil.SyncFirstTask task = this.params.task;
        ActivityUtil.SyncTaskInfo info = task.taskInfo;
        boolean autoSync = true;
        // Builds a fresh SyncTaskInfo that keeps target, payload and callback from the original
        // task but forces autoSync true and mode REPLACE_CLOUD.
        ActivityUtil.runSync(new ActivityUtil.SyncTaskInfo(info.target, autoSync, ActivityUtil.SyncMode.REPLACE_CLOUD, info.payload, info.callback));
        // Dismissal comes after the sync is started, so the dialog closes even though the sync
        // itself runs independently of it.
        this.params.dismiss();
    }
}
