/*
 * Moves the result of a bookmark list load onto the UI thread. A failure only dismisses the tip
 * dialog, and a success hands the returned list to ShowYunBookmarkTask.
 */
package app.bookmarks;

import custom.DataManager;

import java.util.ArrayList;

class BookmarkYunLoadCallback implements DataManager.DataCallback {
    final BookmarkListFragment fragment;

    BookmarkYunLoadCallback(final BookmarkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFail() {
        try {
            // If getActivity() returns null after the fragment is detached, the catch drops the
            // callback.
            this.fragment.getActivity().runOnUiThread(new DismissLoadingTask(this));
        } catch (Exception ex) {
        }
    }

    @Override
    public void onSuccess(final Object o) {
        try {
            this.fragment.getActivity().runOnUiThread(new ShowYunBookmarkTask(this, (ArrayList) o));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
