package unnamed;

import android.app.Activity;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

/**
 * Takes the folder and URL counts before merging; the result toast subtracts the counts read
 * afterwards from these.
 */
public final class CountBookmarksRunnable implements Runnable {
    public CountBookmarksRunnable(final ConfirmMergeClickListener $outer) {
        super();
        this.$outer = $outer;
    }

    public final ConfirmMergeClickListener $outer;

    @Override
    public final void run() {
        ArrayList<NewBookmarkBean> labls = BookmarkDao.getFolders();
        ArrayList<NewBookmarkBean> urlLabls = BookmarkDao.getUrlBookmarks();

        int beforeCount = labls.size();
        int beforeUrlCount = urlLabls.size();
        ((Activity) this.$outer.$outer.owner.context).runOnUiThread(
                new MergeDuplicatesTask(this, beforeCount, beforeUrlCount));
    }
}
