/*
 * Menu action that flips a bookmark's star in MmkvPrefs, closes the action sheet and tells the
 * callback it was dismissed. It then shows the star tip only while BOOKMARK_STAR_TIP_SHOWN is
 * unset.
 */
package unnamed;

import android.content.Context;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkStarTipListener implements ActionSheetDialog.MenuItemClickListener {
    public final NewBookmarkBean bookmark;
    public final BookmarkActionMenu.BookmarkActionListener callback;
    public final Context context;

    public BookmarkStarTipListener(BookmarkActionMenu.BookmarkActionListener bookmarkActionListener, Context context, NewBookmarkBean newBookmarkBean) {
        this.bookmark = newBookmarkBean;
        this.callback = bookmarkActionListener;
        this.context = context;
    }

    @Override
    public void onClick2(ActionSheetDialog actionSheetDialogClose) {
        // The tip flag is read before anything else changes. This class never writes it.
        boolean tipShown = MmkvPrefs.getBoolean("BOOKMARK_STAR_TIP_SHOWN", false);
        MmkvPrefs.toggleBookmarkStar(this.bookmark.getId());
        actionSheetDialogClose.dismiss();
        this.callback.onDismissed();
        if (!tipShown) {
            BookmarkActionMenu.showStarTip(this.context);
        }
    }
}
