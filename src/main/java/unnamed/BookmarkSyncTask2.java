/*
 * Moves old collected bookmarks into the bookmark tree once, guarded by the BOOKMARKUPDATE flag in
 * MmkvPrefs. When the flag is unset and there are collected bookmarks or collect types, it hands
 * the copy job to the GeekThreadPool. That job makes one folder per collect type and fills it with
 * the bookmarks of that type. It puts bookmarks with type id -1 under parent "0", sets the flag
 * and then shows a tip dialog on the UI thread. With nothing to move, the flag is set at once.
 */
package unnamed;

import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.CollectTypeBean;
import com.example.moduledatabase.sql.model.LocalkBookMarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class BookmarkSyncTask2 implements Runnable {
    /**
     * Kept so the background job can post the tip dialog through runOnUiThread and use the
     * activity as the dialog's context.
     */
    public final HomeActivity activity;

    public BookmarkSyncTask2(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        try {
            // Moves the old bookmarks into folders named after their collect type, once; the flag marks it done
            if (!MmkvPrefs.getBoolean("BOOKMARKUPDATE", false)) {
                final ArrayList<LocalkBookMarkBean> collectBookmarks = SyncHistoryDao.getCollectBookmarks();
                ArrayList<CollectTypeBean> loadCollectTypes = CollectTypeDao.loadCollectTypes();
                // Only schedules the job, and so only shows the dialog, when there is something to
                // move.
                if (collectBookmarks.size() > 0 || loadCollectTypes.size() > 0) {
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public final void run() {
                            // The job reads both lists again itself instead of reusing the ones
                            // fetched above.
                            ArrayList collectBookmarks2 = SyncHistoryDao.getCollectBookmarks();
                            for (CollectTypeBean collectTypeBean : CollectTypeDao.loadCollectTypes()) {
                                // The returned id becomes, as a string, the parent passed to
                                // addBookmark for every bookmark of this type.
                                long insertBookmark = BookmarkDao.insertBookmark(collectTypeBean.getName(), -1, null, "0", null);
                                Iterator it = collectBookmarks2.iterator();
                                while (it.hasNext()) {
                                    LocalkBookMarkBean localkBookMarkBean = (LocalkBookMarkBean) it.next();
                                    // A bookmark goes into each folder whose collect type id
                                    // equals its own type id.
                                    if (localkBookMarkBean.getUrl().getTypeId() == collectTypeBean.getId()) {
                                        BookmarkDao.addBookmark(localkBookMarkBean.getTitle(), localkBookMarkBean.getUrl().getLink(), insertBookmark + "");
                                    }
                                }
                            }
                            ArrayList arrayList = collectBookmarks2;
                            Iterator it2 = arrayList.iterator();
                            while (it2.hasNext()) {
                                LocalkBookMarkBean localkBookMarkBean2 = (LocalkBookMarkBean) it2.next();
                                // Type id -1 means the bookmark belongs to no collect type, so it
                                // is added under parent "0".
                                if (localkBookMarkBean2.getUrl().getTypeId() == -1) {
                                    BookmarkDao.addBookmark(localkBookMarkBean2.getTitle(), localkBookMarkBean2.getUrl().getLink(), "0");
                                }
                            }
                            // The flag is written only after every copy, so an exception partway
                            // through the job leaves it unset and a later run starts the move
                            // again.
                            MmkvPrefs.putBoolean("BOOKMARKUPDATE", true);
                            BookmarkSyncTask2.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ClipboardUtil.showTipDialog(BookmarkSyncTask2.this.activity, R.string.tip, R.string.book_rule_error, new NoOpDialogButtonListener());
                                }
                            });
                        }
                    });
                    // Returning here skips the put below, so in this branch only the background
                    // job sets the flag.
                    return;
                }
                MmkvPrefs.putBoolean("BOOKMARKUPDATE", true);
            }
        } catch (Exception e) {
            // Exceptions thrown by this check are printed and dropped; the background job runs on
            // another thread and is outside this try.
            e.printStackTrace();
        }
    }
}
