/*
 * Carries the listener, the record count taken before deletion and the database handle. When run,
 * it only submits a DeleteFilesWorker to the thread pool, where the actual deletion happens.
 */
package browser.ui.activities;

import unnamed.DownloadDatabase2;

import com.pelvivel.thread.GeekThreadPools;

class DeleteFilesTask implements Runnable {
    final DeleteConfirmListener listener;
    final int count;
    final DownloadDatabase2 dao;

    DeleteFilesTask(final DeleteConfirmListener listener, final int count, final DownloadDatabase2 dao) {
        this.listener = listener;
        this.count = count;
        this.dao = dao;
    }

    @Override
    public void run() {
        GeekThreadPools.executeWithGeekThreadPool(
                new DeleteFilesWorker(this));
    }
}
