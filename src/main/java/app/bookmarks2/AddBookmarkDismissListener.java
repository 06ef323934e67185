/*
 * Just before the bookmark edit dialog from the add-bookmark flow closes, this listener refreshes
 * the bookmark layer's current page and starts a bookmark sync through the layer's folder
 * callback.
 */
package app.bookmarks2;

import per.goweii.anylayer.Layer;

import app.bookmark.BookmarkSync;

class AddBookmarkDismissListener implements Layer.OnDismissListener {

    final AddBookmarkInputListener inputListener;

    AddBookmarkDismissListener(final AddBookmarkInputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void onPreDismiss(Layer dialog) {
        inputListener.actions.bookmarkLayer.refreshCurrentPage();
        BookmarkSync.syncBookmarks(inputListener.actions.bookmarkLayer.getActivity(), false, null, inputListener.actions.bookmarkLayer.getFolderCallback());
    }

    @Override
    public void onPostDismiss(Layer dialog) {
    }
}
