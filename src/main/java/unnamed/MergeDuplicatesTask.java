/*
 * Holds the folder and URL counts taken before merging, and runs removeDuplicates.
 * CountBookmarksRunnable posts it with runOnUiThread, so the removal runs on the UI thread. Only
 * the recount and the toast go back to the background pool through ShowMergeResultRunnable.
 */
package unnamed;

import com.pelvivel.thread.GeekThreadPools;

public final class MergeDuplicatesTask implements Runnable {
    public MergeDuplicatesTask(final CountBookmarksRunnable $outer, final int beforeCount,
            final int beforeUrlCount) {
        super();
        this.$outer = $outer;
        this.beforeCount = beforeCount;
        this.beforeUrlCount = beforeUrlCount;
    }

    public final CountBookmarksRunnable $outer;
    public final int beforeCount;
    public final int beforeUrlCount;

    @Override
    public final void run() {
        BookmarkDao.removeDuplicates();
        GeekThreadPools.executeWithGeekThreadPool(new ShowMergeResultRunnable(this));
    }
}
