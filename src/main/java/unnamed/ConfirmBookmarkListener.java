/*
 * Action-sheet menu handler that reports its bookmark to the BookmarkActionListener as updated and
 * then closes the dialog.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class ConfirmBookmarkListener implements ActionSheetDialog.MenuItemClickListener {
    public final BookmarkActionMenu.BookmarkActionListener callback;
    public final NewBookmarkBean bookmark;

    public ConfirmBookmarkListener(BookmarkActionMenu.BookmarkActionListener listener, NewBookmarkBean bookmarkBean) {
        this.callback = listener;
        this.bookmark = bookmarkBean;
    }

    @Override
    public final void onClick2(ActionSheetDialog dialog) {
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        this.callback.onBookmarkUpdated(this.bookmark);
        dialog.dismiss();
    }
}
