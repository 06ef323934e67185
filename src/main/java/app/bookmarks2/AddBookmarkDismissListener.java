package app.bookmarks2;

import per.goweii.anylayer.c_2;

import app.bookmark.BookmarkSync;

/**
 * After the add-bookmark edit dialog closes, reloads the current page and then starts a sync with
 * the layer's folder callback.
 */
class AddBookmarkDismissListener implements c_2.p_2 {

    final AddBookmarkInputListener inputListener;

    AddBookmarkDismissListener(final AddBookmarkInputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public void a(c_2 dialog) {
        inputListener.actions.bookmarkLayer.refreshCurrentPage();
        BookmarkSync.sync(inputListener.actions.bookmarkLayer.getActivity(), false, null, inputListener.actions.bookmarkLayer.getFolderCallback());
    }

    @Override
    public void b(c_2 dialog) {
    }
}
