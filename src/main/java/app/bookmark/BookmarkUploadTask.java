/*
 * Uploads the local bookmark tree on a pool thread. It serializes root "0" with Gson and hashes
 * the folder-sorted URL list, and it skips the upload when that hash equals BookmarkSync.syncHash
 * unless forced. Otherwise it stores the new hash, writes the encrypted JSON to a timestamped file
 * in the cache directory, and hands the file to uploadFile, where UploadCallback ends the run.
 */
package app.bookmark;

import android.app.Activity;
import android.text.TextUtils;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.utils.AddonListFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.HashUtils;
import app.web.StringCipher;

class BookmarkUploadTask implements Runnable {
    final Activity activity;
    final Runnable onDone;
    final BookmarkSync.SyncListener listener;
    final boolean force;
    final UserMsgBean bean;

    BookmarkUploadTask(Activity activity, Runnable onDone, BookmarkSync.SyncListener listener, boolean force, UserMsgBean bean) {
        this.activity = activity;
        this.onDone = onDone;
        this.listener = listener;
        this.force = force;
        this.bean = bean;
    }

    @Override
    public void run() {
        try {
            // An empty tree ends the run through onDone without uploading.
            ArrayList<BookGeckoBean> bookGeckoBeans = BookmarkStore.toGeckoBeans("0");
            if (bookGeckoBeans.size() == 0) {
                BookmarkSync.finishSyncWithCallback(activity, onDone, listener);
                return;
            }

            ArrayList<NewBookmarkBean> urls = BookmarkStore.getUrlBookmarks();
            String s = GlobalConfig.getInstance().getGson().toJson(bookGeckoBeans);
            int count = urls.size();
            List<NewBookmarkBean> urlBeans = BookmarkManager.sortByFolder(urls);

            StringBuilder sb = new StringBuilder();
            for (NewBookmarkBean bean : urlBeans) {
                sb.append(bean.getUrl());
                sb.append(";");
            }
            // Hashes the URLs joined as "url;" in folder order, so a then b gives "a;b;";
            // CheckTask builds the same string, which lets the local and server hashes be
            // compared.
            String syncHash = HashUtils.computeHash(sb.toString());

            // force bypasses the unchanged-hash check.
            if (TextUtils.equals(BookmarkSync.syncHash, syncHash) && !force) {
                BookmarkSync.finishSyncWithCallback(activity, onDone, listener);
                return;
            }
            BookmarkSync.syncHash = syncHash;

            String filePath = FileUtils.getM3u8CacheDir() + "/" + System.currentTimeMillis() + ".txt";
            // Always encrypts with the book key, which is the first key the decoders try.
            String ciphertext = new StringCipher(bean.getBookkey() + "msjs").encrypt(s);
            FileUtils.writeStringToFile(new File(filePath), ciphertext);
            AddonListFetcher.getInstance().uploadFile(bean, syncHash, count, filePath, new UploadCallback(this));
        } catch (Throwable e) {
            BookmarkSync.notifySyncFailed(activity, listener, R.string.bookmark_sync_server_busy);
            if (onDone != null) {
                activity.runOnUiThread(onDone);
            }
            e.printStackTrace();
        }
    }
}
