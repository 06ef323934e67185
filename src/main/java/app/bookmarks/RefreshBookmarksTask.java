/*
 * The runnable handed to clearCloudBookmarks. It reloads the fragment's bookmark list.
 */
package app.bookmarks;

class RefreshBookmarksTask implements Runnable {
    final ConflictChoiceListener listener;

    RefreshBookmarksTask(final ConflictChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.prompt.task.callback.fragment.reloadList();
    }
}
