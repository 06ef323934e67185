/*
 * Runs on the UI thread after a hash mismatch. If BOOKMARKYUNED was not set when the reply
 * arrived, it sets the flag and downloads without asking. Otherwise it shows BookmarkSyncDialog2
 * so the user can choose how to resolve the mismatch.
 */
package app.bookmarks;

import settings.SettingsStore;

import app.bookmarks2.BookmarkSyncDialog2;

class ConflictPromptTask implements Runnable {
    final HashCompareTask task;

    ConflictPromptTask(final HashCompareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!this.task.yunEnabled) {
            SettingsStore.putBoolean("BOOKMARKYUNED", true);
            this.task.callback.fragment.downloadAndMerge(this.task.remoteHash, this.task.key);
            return;
        }
        new BookmarkSyncDialog2(this.task.callback.fragment.context).setListener(new ConflictChoiceListener(this)).show();
    }
}
