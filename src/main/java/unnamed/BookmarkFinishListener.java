/*
 * Passes the bookmark edit dialog's finish signal on to the action menu listener as an onDismissed
 * call.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkFinishListener implements BookmarkEditDialog.Finishable {
    public final BookmarkActionMenu.BookmarkActionListener callback;

    public BookmarkFinishListener(BookmarkActionMenu.BookmarkActionListener callback, NewBookmarkBean bean) {
        this.callback = callback;
    }

    @Override
    public final void finish() {
        // Runs on every finish, whatever the dialog's outcome.
        this.callback.onDismissed();
    }
}
