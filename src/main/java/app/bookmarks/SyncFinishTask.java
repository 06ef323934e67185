/*
 * Runs after BookGeckoSyncTask's merge. It reloads the bookmark list on the pool thread, then
 * posts the success toast to the UI thread.
 */
package app.bookmarks;

class SyncFinishTask implements Runnable {
    final BookGeckoSyncTask task;

    SyncFinishTask(final BookGeckoSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.fragment.reloadList();
        this.task.callback.fragment.getActivity().runOnUiThread(new ShowSyncSuccessToast(this));
    }
}
