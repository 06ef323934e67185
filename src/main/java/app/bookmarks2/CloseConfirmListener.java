/*
 * Just before the dialog it is attached to closes, this listener refreshes the bookmark layer's
 * current page and syncs bookmarks through its folder callback. It holds the layer directly.
 */
package app.bookmarks2;

import per.goweii.anylayer.Layer;

import app.bookmark.BookmarkSync;

class CloseConfirmListener implements Layer.OnDismissListener {

    final BookmarkLayer bookmarkLayer;

    CloseConfirmListener(final BookmarkLayer bookmarkLayer) {
        this.bookmarkLayer = bookmarkLayer;
    }

    @Override
    public void onPreDismiss(Layer dialog) {
        bookmarkLayer.refreshCurrentPage();
        BookmarkSync.syncBookmarks(bookmarkLayer.getActivity(), false, null, bookmarkLayer.getFolderCallback());
    }

    @Override
    public void onPostDismiss(Layer dialog) {
    }
}
