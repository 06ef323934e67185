/*
 * Handles a downloaded cloud file for a restore: decrypts it, parses it with Gson into bookmark
 * beans and merges them under root "0", then clears syncing and reports success on the UI thread.
 * In database mode the merge goes through BookmarkSync.downloadBookmarks, with the success report
 * passed as its continuation. Otherwise the merge runs inline with throttled onDone refreshes.
 */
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

import listener.BookmarkListener;

class DownloadCallback implements AddonListFetcher.ResultCallback {

    final Activity activity;
    final BookmarkSync.SyncListener listener;
    final Runnable onDone;
    final UserMsgBean bean;
    DownloadCallback(UserMsgBean bean, Activity activity, BookmarkSync.SyncListener listener, Runnable onDone) {
        this.bean = bean;
        this.activity = activity;
        this.listener = listener;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(Object result) {
        Activity act = activity;
        BookmarkSync.SyncListener currentListener = listener;
        Runnable finish = onDone;
        String encrypted = (String) result;
        try {
            String decrypted;
            try {
                // Book key first, then the login key, the same order as
                // decodeBookmarkList.
                decrypted = new StringCipher(bean.getBookkey() + "msjs").decrypt(encrypted);
            } catch (Exception e) {
                decrypted = new StringCipher(bean.getMkey() + "msjs").decrypt(encrypted);
            }
            ArrayList<BookGeckoBean> bookGeckoBeans = GlobalConfig.getInstance().getGson().fromJson(decrypted, new TypeToken<ArrayList<BookGeckoBean>>() {}.getType());
            // An empty list ends the run with no success message; if Gson returns null for empty
            // input, size() throws and the catch below handles it.
            if (bookGeckoBeans.size() == 0) {
                BookmarkSync.notifySyncFinished(act, currentListener);
                return;
            }
            if (FeatureFlags.useDatabaseMode()) {
                // downloadBookmarks skips this continuation if the merge throws, and in that case
                // only onSyncFinished is sent.
                BookmarkSync.downloadBookmarks(act, bookGeckoBeans, finish, currentListener, () -> act.runOnUiThread(() -> {
                    BookmarkSync.syncing = false;
                    if (currentListener != null) {
                        currentListener.onSyncSuccess(act.getString(com.norvanex.moduleuser.R.string.doanloadsuccess));
                        currentListener.onSyncFinished();
                    }
                }));
            } else {
                final long[] lastUpdate = {0};
                FeatureFlags.useDatabaseMode();
                BookmarkManager.mergeBookmarks(bookGeckoBeans, "0", null, null, new BookmarkListener() {
                    @Override
                    public void onProgress(int current, int total) {
                        if (currentListener != null) {
                            currentListener.onSyncProgress(current, total);
                        }
                        long now = System.currentTimeMillis();
                        // Throttled refresh: only on every tenth item, at most once every 2 s.
                        if (current % 10 == 0 && (now - lastUpdate[0] >= 2000) && finish != null) {
                            lastUpdate[0] = now;
                            act.runOnUiThread(finish);
                        }
                    }
                });
                // A final onDone refresh always follows the merge, whatever the throttle did.
                if (finish != null) {
                    act.runOnUiThread(finish);
                }
                act.runOnUiThread(() -> {
                    BookmarkSync.syncing = false;
                    if (currentListener != null) {
                        currentListener.onSyncSuccess(act.getString(com.norvanex.moduleuser.R.string.doanloadsuccess));
                        currentListener.onSyncFinished();
                    }
                });
            }
        } catch (Exception e) {
            // A parse or merge error ends the run with a failure message.
            e.printStackTrace();
            BookmarkSync.notifySyncFailed(act, currentListener, R.string.bookmark_sync_server_busy);
        }
    }

    @Override
    public void onFail() {
        BookmarkSync.notifySyncFailed(activity, listener, R.string.bookmark_sync_server_busy);
    }
}
