/*
 * Runs removeDuplicates on the UI thread while holding the before counts, then queues
 * MergeResultTask on the pool to count again and report.
 */
package app.bookmarks;

import com.pelvivel.thread.GeekThreadPools;

import app.browse.BookmarkStore;

class MergeExecuteTask implements Runnable {
    final MergeCountTask task;
    /**
     * The folder count before removeDuplicates; MergeResultTask subtracts the new count from it.
     */
    final int beforeFolders;
    final int beforeUrls;

    MergeExecuteTask(final MergeCountTask task, final int beforeFolders, final int beforeUrls) {
        this.task = task;
        this.beforeFolders = beforeFolders;
        this.beforeUrls = beforeUrls;
    }

    @Override
    public void run() {
        BookmarkStore.removeDuplicates();
        GeekThreadPools.executeWithGeekThreadPool(new MergeResultTask(this));
    }
}
