/*
 * Ends an upload run for its BookmarkUploadTask. Success clears syncing and runs onSyncFinished
 * then onDone; failure reports the server-busy message.
 */
package app.bookmark;

import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.utils.AddonListFetcher;

class UploadCallback implements AddonListFetcher.ResultCallback {
    final BookmarkUploadTask task;
    UploadCallback(final BookmarkUploadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        BookmarkSync.finishSyncWithCallback(task.activity, task.onDone, task.listener);
    }

    @Override
    public void onFail() {
        // onDone is not run on this failure path, unlike the exception path in BookmarkUploadTask.
        BookmarkSync.notifySyncFailed(task.activity, task.listener, R.string.bookmark_sync_server_busy);
    }
}
