package app.bookmarks2;

import per.goweii.anylayer.c_2;

import app.bookmark.BookmarkSync;

/**
 * When the dialog closes, reloads the current page and syncs with the layer's folder callback, the
 * same as after adding a bookmark.
 */
class CloseConfirmListener implements c_2.p_2 {

    final BookmarkLayer bookmarkLayer;

    CloseConfirmListener(final BookmarkLayer bookmarkLayer) {
        this.bookmarkLayer = bookmarkLayer;
    }

    @Override
    public void a(c_2 dialog) {
        bookmarkLayer.refreshCurrentPage();
        BookmarkSync.sync(bookmarkLayer.getActivity(), false, null, bookmarkLayer.getFolderCallback());
    }

    @Override
    public void b(c_2 dialog) {
    }
}
