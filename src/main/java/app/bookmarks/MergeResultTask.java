package app.bookmarks;

import android.app.Activity;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import app.web.ToastUtil;

/**
 * Recounts after deduplication and reports the change in folders and URLs.
 */
class MergeResultTask implements Runnable {
    final MergeExecuteTask execute;

    MergeResultTask(final MergeExecuteTask execute) {
        this.execute = execute;
    }

    @Override
    public void run() {
        final ArrayList<NewBookmarkBean> folders = BookmarkStore.getFolders();
        final ArrayList<NewBookmarkBean> urlBookmarks = BookmarkStore.getUrlBookmarks();
        final int size = folders.size();
        final int size2 = urlBookmarks.size();
        ((Activity) this.execute.task.listener.menu.fragment.context).runOnUiThread(new DismissWaitTask(this));
        // The differences are after minus before, so removals show as negatives, e.g. 5 - 8 = -3.
        ToastUtil.show(this.execute.task.listener.menu.fragment.getString(R.string.conbin_doc) + (size - this.execute.beforeFolders) + this.execute.task.listener.menu.fragment.getString(R.string.delete_same_url) + (size2 - this.execute.beforeUrls));
        this.execute.task.listener.menu.fragment.loadFolder(true);
    }
}
