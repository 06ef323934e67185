/*
 * Applies one user edit, an update or a delete, to the bookmark tree stored in the cloud and
 * reports the merged result through a callback. run fetches the current cloud records and changes
 * the matching ones in that list. It then sends only the changed records, with checksums of the
 * changed set and of the whole edited list, tagged with the revision it fetched. The server reply,
 * or the local edited list when the reply carries no records, is cached and turned back into
 * bookmarks. Any exception along the way, including a missing login, ends in one failure callback
 * with an empty list.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class BookmarkSyncRunnable3 implements Runnable {
    /**
     * The local bookmark being edited; its cloud id, or its key when the cloud id is empty,
     * selects the cloud record to change.
     */
    public final NewBookmarkBean bookmark;
    /**
     * Only "update" and "delete" are handled; any other value makes run report failure.
     */
    public final String action;
    /**
     * New title; null leaves the record's title unchanged, otherwise it is trimmed before upload.
     */
    public final String title;
    /**
     * New address; applied only when the record's type is "bookmark" and this is non-null, and
     * trimmed first.
     */
    public final String url;
    public final BookmarkSyncCallback callback;

    public BookmarkSyncRunnable3(NewBookmarkBean newBookmarkBean, String action, String title, String url, BookmarkSyncCallback callback) {
        this.bookmark = newBookmarkBean;
        this.action = action;
        this.title = title;
        this.url = url;
        this.callback = callback;
    }

    /**
     * Runs the fetch, edit and upload cycle in one pass. The IOExceptions thrown inside for
     * user-facing errors, like any other exception, are caught and end in notifyResult with false,
     * an empty list and 0.
     */
    @Override // java.lang.Runnable
    public final void run() {
        NewBookmarkBean newBookmarkBean = this.bookmark;
        String str = this.action;
        BookmarkSyncCallback syncCallback = this.callback;
        try {
            String token = ActivityUtil.getLoginToken();
            // Without a login token nothing is fetched; the throw lands in the catch below and
            // reports failure.
            if (token == null) {
                throw new IOException("\u8bf7\u5148\u767b\u5f55\u8d26\u53f7");
            }
            BookmarkCloudSyncBean.CloudResponse response = ActivityUtil.fetchCloud(false);
            // The edits below change the records in this list in place, so the snapshot built from
            // it later already contains them.
            ArrayList<BookmarkCloudSyncBean.Record> records = ActivityUtil.copyRecords(response.records);
            ArrayList changed = new ArrayList<>();
            // Resolves the id to match: a null cloud id becomes "", an empty one falls back to the
            // key, and a null key also leaves "".
            String cloudId = newBookmarkBean.getCloudId();
            if (cloudId == null) {
                cloudId = "";
            }
            if (TextUtils.isEmpty(cloudId)) {
                String key = newBookmarkBean.getKey();
                cloudId = key != null ? key : "";
            }
            // The two fixed root folders are refused for both actions.
            if (TextUtils.equals(cloudId, "desktop:toolbar") || TextUtils.equals(cloudId, "desktop:other")) {
                throw new IOException("\u56fa\u5b9a\u4e66\u7b7e\u6839\u76ee\u5f55\u4e0d\u80fd\u4fee\u6539");
            }
            long now = System.currentTimeMillis();
            if ("update".equals(str)) {
                Iterator iterator = records.iterator();
                BookmarkCloudSyncBean.Record record;
                // Finds the first record that is not deleted and whose cloud_id equals the
                // resolved id; record is left null when the iterator runs out.
                do {
                    if (!iterator.hasNext()) {
                        record = null;
                        break;
                    }
                    record = (BookmarkCloudSyncBean.Record) iterator.next();
                } while (record.deleted != 0 || !TextUtils.equals(record.cloud_id, cloudId));
                if (record == null) {
                    throw new IOException("\u4e66\u7b7e\u5df2\u4e0d\u5b58\u5728\uff0c\u8bf7\u5237\u65b0\u540e\u91cd\u8bd5");
                }
                if (this.title != null) {
                    record.title = this.title.trim();
                }
                if ("bookmark".equals(record.type) && this.url != null) {
                    record.url = this.url.trim();
                }
                // The timestamp must move forward even when the device clock is behind: with
                // updated_at 1000 and now 900 it becomes 1001, with now 1500 it becomes 1500.
                record.updated_at = Math.max(now, record.updated_at + 1L);
                record.device_id = ActivityUtil.loadSyncState().deviceId;
                changed.add(ActivityUtil.toUploadRecord(record));
            } else if ("delete".equals(str)) {
                // Collect the bookmark and everything below it
                HashSet<String> subtree = new HashSet<>();
                // Depth-first walk: ids are popped from the end of pending, and each live child
                // whose parent_id matches is queued. add on the subtree set returns false for an
                // id already seen, so a repeated id or a parent cycle cannot loop forever.
                ArrayList<String> pending = new ArrayList<>();
                pending.add(cloudId);
                while (!pending.isEmpty()) {
                    String id = pending.remove(pending.size() - 1);
                    if (!subtree.add(id)) {
                        continue;
                    }
                    for (BookmarkCloudSyncBean.Record child : records) {
                        if (child.deleted == 0 && TextUtils.equals(child.parent_id, id)) {
                            pending.add(child.cloud_id);
                        }
                    }
                }
                String deviceId = ActivityUtil.loadSyncState().deviceId;
                // Marks every live record whose id is in the subtree, the root included, as
                // deleted, with the same increasing timestamp and device id used for updates;
                // records sharing an id are all marked.
                Iterator iterator = records.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    BookmarkCloudSyncBean.Record record = (BookmarkCloudSyncBean.Record) iterator.next();
                    if (record.deleted == 0 && subtree.contains(record.cloud_id)) {
                        record.deleted = 1;
                        record.updated_at = Math.max(now, record.updated_at + 1L);
                        record.device_id = deviceId;
                        changed.add(ActivityUtil.toUploadRecord(record));
                        count++;
                    }
                }
                // Nothing live matched, so the bookmark is already gone on the cloud side.
                if (count == 0) {
                    throw new IOException("\u4e66\u7b7e\u5df2\u4e0d\u5b58\u5728\uff0c\u8bf7\u5237\u65b0\u540e\u91cd\u8bd5");
                }
            } else {
                throw new IOException("\u4e0d\u652f\u6301\u7684\u4e66\u7b7e\u64cd\u4f5c");
            }
            HashMap<String, Object> params = ActivityUtil.baseRequestParams("desktop");
            // Two normalized forms: the full edited list as the snapshot and only the changed
            // records as the upload, each hashed with the matching flag.
            ArrayList snapshot = ActivityUtil.normalizeRecords("desktop", records, false);
            ArrayList upload = ActivityUtil.normalizeRecords("desktop", changed, true);
            params.put("records", upload);
            params.put("content_md5", ActivityUtil.computeMd5("desktop", upload, true));
            params.put("snapshot_md5", ActivityUtil.computeMd5("desktop", snapshot, false));
            params.put("compact_response", Boolean.TRUE);
            params.put("mode", "merge");
            // The revision sent is the one read by fetchCloud above, so the request describes the
            // state these edits started from.
            params.put("base_revision", response.revision);
            BookmarkCloudSyncBean.CloudResponse result = ActivityUtil.requestCloud("sync", "desktop", params);
            ArrayList resultRecords = result.records;
            // When the reply carries no records, the local edited snapshot serves as the new state
            // for both the cache and the callback.
            if (resultRecords == null) {
                resultRecords = snapshot;
            }
            result.exists = true;
            ActivityUtil.saveCache(token, result, resultRecords);
            upload.size();
            snapshot.size();
            ArrayList<NewBookmarkBean> bookmarks = ActivityUtil.toBookmarks(resultRecords);
            long updatedAt = result.updated_at;
            // A nonpositive server timestamp is replaced by the current time in seconds, e.g.
            // 12345678 ms gives 12345.
            ActivityUtil.notifyResult(syncCallback, true, bookmarks, updatedAt <= 0L ? System.currentTimeMillis() / 1000L : updatedAt);
            return;
        } catch (Exception ignored) {
        }
        // Reached only after an exception was caught above.
        ActivityUtil.notifyResult(syncCallback, false, new ArrayList<>(), 0L);
    }
}
