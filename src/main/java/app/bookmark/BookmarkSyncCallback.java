package app.bookmark;

import android.app.Activity;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import java.util.ArrayList;

import app.web.FeatureFlags;
import app.web.GlobalConfig;
import app.web.StringCipher;
import settings.SettingsStore;

/**
 * Handles the encrypted bookmark list returned by the sync fetch and either merges it locally or
 * hands it to the download path, then triggers an upload when the setting allows.
 */
class BookmarkSyncCallback implements AddonListFetcher.ResultCallback {
    final UserMsgBean userMsg;
    final Activity activity;
    final BookmarkSync.SyncListener syncListener;
    final Runnable onDone;

    BookmarkSyncCallback(UserMsgBean userMsg, Activity activity, BookmarkSync.SyncListener syncListener, Runnable onDone) {
        this.userMsg = userMsg;
        this.activity = activity;
        this.syncListener = syncListener;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(Object data) {
        String encryptello = (String) data;
        try {
            String decryptello;
            // Decryption is tried with the primary key first; any exception there falls through to
            // the fallback key, and a second failure reaches the outer catch, which reports the
            // sync as failed.
            try {
                StringCipher aes = new StringCipher(this.userMsg.getBookkey() + "msjs");
                decryptello = aes.decrypt(encryptello);
            } catch (Exception e) {
                // retry with the second key
                StringCipher aes = new StringCipher(this.userMsg.getMkey() + "msjs");
                decryptello = aes.decrypt(encryptello);
            }
            ArrayList<BookGeckoBean> res = GlobalConfig.getInstance().getGson().fromJson(decryptello, new TypeToken<ArrayList<BookGeckoBean>>() {
            }.getType());
            // An empty list ends the sync without merging or uploading anything.
            if (res.size() == 0) {
                BookmarkSync.notifySyncFinished(this.activity, this.syncListener);
                return;
            }
            if (!FeatureFlags.isEnabled()) {
                final long[] progress = {0};
                BookmarkManager.mergeBookmarks(res, "0", null, null, new FetchProgressListener(this, progress));

                // Clearing syncHash before uploading makes the upload run as if nothing had been
                // synced yet; syncing is cleared so uploadBookmarks does not refuse it as a run in
                // progress.
                if (SettingsStore.getBoolean("UPDATEBOOKMARKV6", true)) {
                    BookmarkSync.syncHash = "";
                    BookmarkSync.syncing = false;
                    BookmarkSync.uploadBookmarks(this.activity, false, null, this.syncListener);
                }
                if (onDone != null) {
                    activity.runOnUiThread(onDone);
                }
            } else {
                // This branch returns early so the finish notification below is not sent twice;
                // the lambda sends it itself once the download completes.
                BookmarkSync.downloadBookmarks(activity, res, onDone, syncListener, () -> {
                    if (SettingsStore.getBoolean("UPDATEBOOKMARKV6", true)) {
                        BookmarkSync.syncHash = "";
                        BookmarkSync.syncing = false;
                        BookmarkSync.uploadBookmarks(activity, false, null, syncListener);
                    }
                    BookmarkSync.notifySyncFinished(activity, syncListener);
                });
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            BookmarkSync.notifySyncFailed(this.activity, this.syncListener, R.string.bookmark_sync_server_busy);
            return;
        }
        // Reached after the non-flagged merge path, so listeners hear that the sync ended.
        BookmarkSync.notifySyncFinished(this.activity, this.syncListener);
    }

    @Override
    public void onFail() {
        BookmarkSync.notifySyncFailed(this.activity, this.syncListener, R.string.bookmark_sync_server_busy);
    }
}
