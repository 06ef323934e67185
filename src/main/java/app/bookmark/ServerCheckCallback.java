/*
 * Handles the server's sync-state reply, split on "#" into file name, hash and cloud time in
 * seconds. It records the hash in BookmarkSync.syncHash. When the run is not forced and the local
 * tree is newer than the cloud copy, it uploads directly. Otherwise it hands the comparison to
 * CheckTask on a pool thread, and a reply without "#" ends the run.
 */
package app.bookmark;

import app.browse.BookmarkStore;

import android.app.Activity;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import java.util.ArrayList;

import settings.SettingsStore;

import app.web.ToastUtil;

class ServerCheckCallback implements AddonListFetcher.ResultCallback {
    final boolean forceSync;
    final Activity activity;
    final BookmarkSync.SyncListener listener;
    final Runnable onDone;
    ServerCheckCallback(boolean forceSync, Activity activity, BookmarkSync.SyncListener listener, Runnable onDone) {
        this.forceSync = forceSync;
        this.activity = activity;
        this.listener = listener;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(Object result) {
        try {
            String ret = (String) result;
            if (TextUtils.isEmpty(ret) || !ret.contains("#")) {
                // Only a forced sync shows the non-empty reply text as a toast.
                if (forceSync && !TextUtils.isEmpty(ret)) {
                    ToastUtil.showToast(ret);
                }
                BookmarkSync.notifySyncFinished(activity, listener);
                return;
            }
            // A reply with fewer than three fields throws on indexing and ends in the catch below.
            String[] arr = ret.split("#");
            String fileName = arr[0];
            String hash = arr[1];
            String timesyncCloud = arr[2];
            BookmarkSync.syncHash = hash;
            boolean yun = SettingsStore.getBoolean("BOOKMARKYUNED", false);
            // The local side of the comparison is the BOOKMARKLOCALUPDATETIME value, in
            // milliseconds.
            long lastuploadbooktimev2 = Long.parseLong(SettingsStore.getString("BOOKMARKLOCALUPDATETIME", "0"));
            // Cloud time arrives in seconds and is scaled to milliseconds; "1700" becomes 1700000.
            long yunUploadTime = Long.parseLong(timesyncCloud) * 1000;
            ArrayList<BookGeckoBean> bookGeckoBeans = BookmarkStore.toGeckoBeans("0");
            // 优先：若本地更新时间晚于云端更新时间，且本地有数据，直接上传并返回
            if (!forceSync && yun && bookGeckoBeans != null && bookGeckoBeans.size() > 0 && lastuploadbooktimev2 > yunUploadTime) {
                // Cleared directly because uploadBookmarks refuses to start while syncing is set.
                BookmarkSync.syncing = false;
                BookmarkSync.uploadBookmarks(activity, false, onDone, listener);
                return;
            }
            GeekThreadPools.executeWithGeekThreadPool(new CheckTask(this, hash, fileName));
        } catch (Exception e) {
            // Clears syncing on the callback thread and sends onSyncFinished without a failure
            // message.
            BookmarkSync.syncing = false;
            if (listener != null) {
                listener.onSyncFinished();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onFail() {
        BookmarkSync.notifySyncFailed(activity, listener, R.string.bookmark_sync_server_busy);
    }
}
