/*
 * The thread-pool step for the cloud-to-local choice. It downloads and merges using the remote
 * hash and key stored in the HashCompareTask behind the prompt.
 */
package app.bookmarks;

class ResolveSyncTask implements Runnable {
    final ConflictChoiceListener listener;

    ResolveSyncTask(final ConflictChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.prompt.task.callback.fragment.downloadAndMerge(this.listener.prompt.task.remoteHash, this.listener.prompt.task.key);
    }
}
