/*
 * Maps each choice in BookmarkSyncDialog2 to a sync action on the fragment, which it reaches
 * through the prompt, HashCompareTask and callback chain. Clearing the cloud reloads the list
 * afterward through RefreshBookmarksTask. Cloud-to-local downloads on the thread pool, and the
 * toggle only writes UserPreference_cbtonet.
 */
package app.bookmarks;

import android.app.Activity;

import com.pelvivel.thread.GeekThreadPools;

import app.bookmark.BookmarkSync;
import app.bookmarks2.BookmarkSyncDialog2;
import settings.SettingsStore;

class ConflictChoiceListener implements BookmarkSyncDialog2.SyncActionListener {
    final ConflictPromptTask prompt;

    ConflictChoiceListener(final ConflictPromptTask prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClearCloud() {
        // RefreshBookmarksTask is the runnable handed to clearCloudBookmarks; no third argument is
        // given.
        BookmarkSync.clearCloudBookmarks((Activity) this.prompt.task.callback.fragment.context, new RefreshBookmarksTask(this), null);
    }

    @Override
    public void onMerge() {
        this.prompt.task.callback.fragment.syncWithCloud();
    }

    @Override
    public void onToggleSync(final boolean b) {
        SettingsStore.putBoolean("UserPreference_cbtonet", b);
    }

    @Override
    public void onLocalToCloud() {
        this.prompt.task.callback.fragment.syncBookmarksIfNeeded();
    }

    @Override
    public void onCloudToLocal() {
        // ResolveSyncTask reuses the remote hash and key held by the HashCompareTask that raised
        // this prompt.
        GeekThreadPools.executeWithGeekThreadPool(new ResolveSyncTask(this));
    }
}
