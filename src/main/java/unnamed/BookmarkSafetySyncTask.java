/*
 * Resolves a pending cloud safety event for mobile bookmarks. It posts the decision, either
 * uploading local records or taking the cloud copy, and applies any records the server returns to
 * the sync state. It then clears the pending safety markers, saves the state and reports the
 * outcome through finishSync. In every path the shared syncRunning flag is reset at the end, so
 * another sync can start.
 */
package unnamed;


import com.norvanex.modulecommon.ApiClient;
import android.app.Activity;

import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean.CloudResponse;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean.Record;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean.SyncState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BookmarkSafetySyncTask implements Runnable {
    public final CloudResponse cloudResponse;
    /**
     * true keeps the local records and uploads them with decision "local"; false sends decision
     * "sync" and relies on records coming back from the cloud.
     */
    public final boolean useLocal;
    public final SyncState syncState;
    public final Activity activity;
    public final Runnable runnable;
    public final BookmarkSyncUi.Listener listener;

    public BookmarkSafetySyncTask(CloudResponse cloudResponse, boolean useLocal, SyncState syncState, Activity activity, Runnable runnable, BookmarkSyncUi.Listener listener) {
        this.cloudResponse = cloudResponse;
        this.useLocal = useLocal;
        this.syncState = syncState;
        this.activity = activity;
        this.runnable = runnable;
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean useLocal = this.useLocal;
        // Held so the finally block can clear it after either success or failure.
        AtomicBoolean atomicBoolean = ApiClient.syncRunning;
        try {
            try {
                CloudResponse cloudResponse = this.cloudResponse;
                Activity activity = this.activity;
                Runnable runnable = this.runnable;
                BookmarkSyncUi.Listener listener = this.listener;
                HashMap<String, Object> params = ApiClient.newParams("mobile");
                params.put("safety_event_id", cloudResponse.safety.event_id);
                params.put("base_revision", cloudResponse.safety.revision);
                params.put("decision", useLocal ? "local" : "sync");
                SyncState syncState = this.syncState;
                // Stays null for a sync decision; the later state update then uses only the
                // records the server returned.
                ArrayList uploadRecords = null;
                if (useLocal) {
                    // Local records are collected, normalized and flattened before upload, and the
                    // MD5 is computed over the same upload list, so hash and records describe the
                    // same content.
                    ArrayList<Record> localRecords = ApiClient.collectLocalRecords(syncState, null);
                    ApiClient.normalizeRecords(localRecords);
                    uploadRecords = ApiClient.buildUploadRecords("mobile", ApiClient.flattenRecords(localRecords), false);
                    params.put("records", uploadRecords);
                    params.put("content_md5", ApiClient.computeContentMd5("mobile", uploadRecords, false));
                }
                CloudResponse response = ApiClient.postAction("resolveSafety", "mobile", params);
                // A sync decision that got no records back triggers a bootstrap request that
                // claims revision -1 and an empty hash, and acknowledges this safety event.
                if (!useLocal && response.records == null) {
                    HashMap<String, Object> bootstrapParams = ApiClient.newParams("mobile");
                    bootstrapParams.put("known_revision", -1);
                    bootstrapParams.put("known_md5", "");
                    bootstrapParams.put("acknowledged_safety_event_id", cloudResponse.safety.event_id);
                    response = ApiClient.postAction("bootstrap", "mobile", bootstrapParams);
                }
                // Still no records after bootstrap means the cloud copy cannot be applied, so the
                // task drops into the catch branch.
                if (!useLocal && response.records == null) {
                    throw new IOException("\u4e91\u7aef\u672a\u8fd4\u56de\u5b89\u5168\u7248\u672c\u5185\u5bb9");
                }
                ArrayList<Record> list = response.records;
                if (list != null) {
                    ApiClient.applyRecords(syncState, list);
                }
                // The event is acknowledged and the pending and ignored safety markers are cleared
                // even when a local decision got no records back.
                syncState.acknowledgedSafetyId = cloudResponse.safety.event_id;
                syncState.ignoredSafetyRevision = 0L;
                syncState.pendingSafety = null;
                ArrayList<Record> list2 = response.records;
                // Prefers records returned by the server; for a local decision with none returned,
                // it falls back to the list that was uploaded.
                ApiClient.updateState(response, syncState, list2 != null ? list2 : uploadRecords);
                ApiClient.saveState(syncState);
                ApiClient.finishSync(activity, runnable, listener, true, activity.getString(R.string.bookmark_sync_complete));
            } catch (Exception e) {
                Activity activity2 = this.activity;
                ApiClient.logFailure(activity2, R.string.bookmark_sync_cloud_changed_retry, e);
                ApiClient.finishSync(activity2, this.runnable, this.listener, false, ApiClient.errorMessage(activity2, R.string.bookmark_sync_cloud_changed_retry, e));
            }
        } finally {
            // Runs after both success and failure, so the running flag is not left set.
            atomicBoolean.set(false);
        }
    }
}
