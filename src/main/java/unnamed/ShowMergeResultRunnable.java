/*
 * Last step of the merge chain, run on the background pool. It recounts folders and URL bookmarks,
 * posts DismissTipRunnable to the UI thread to close the wait dialog, toasts how many of each went
 * away, then calls showRootBookmarks(true).
 */
package unnamed;

import android.app.Activity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class ShowMergeResultRunnable implements Runnable {
    public ShowMergeResultRunnable(final MergeDuplicatesTask $outer) {
        super();
        this.$outer = $outer;
    }

    public final MergeDuplicatesTask $outer;

    @Override
    public final void run() {
        // MergeDuplicatesTask submits this only after removeDuplicates returns, so these counts
        // are the post-merge ones.
        ArrayList<NewBookmarkBean> labls = BookmarkDao.getFolders();
        ArrayList<NewBookmarkBean> urlLabls = BookmarkDao.getUrlBookmarks();
        int currentCount = labls.size();
        int currentCountUrl = urlLabls.size();
        ((Activity) this.$outer.$outer.$outer.$outer.owner.context).runOnUiThread(new DismissTipRunnable());
        // The toast shows before minus after, so removals appear positive: 12 folders before and 9
        // after shows 3.
        ToastUtils.postToast(
                this.$outer.$outer.$outer.$outer.owner.getString(R.string.conbin_doc)
                        +
                        (this.$outer.beforeCount - currentCount)
                        + this.$outer.$outer.$outer.$outer.owner.getString(R.string.delete_same_url)
                        +
                        (this.$outer.beforeUrlCount - currentCountUrl));

        this.$outer.$outer.$outer.$outer.owner.showRootBookmarks(true);
    }
}
