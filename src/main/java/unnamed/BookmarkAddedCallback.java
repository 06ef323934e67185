/*
 * Menu click handler that saves the held bookmark with HTML stripped from its title, posts an
 * UpdateGridFirstEvent on the default EventBus so subscribers refresh, and then closes the action
 * sheet.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;

public final class BookmarkAddedCallback implements ActionSheetDialog.MenuItemClickListener {
    public final NewBookmarkBean bookmark;

    public BookmarkAddedCallback(final NewBookmarkBean bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick2(final ActionSheetDialog actionSheetDialog) {
        final NewBookmarkBean bookmark = this.bookmark;
        BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bookmark.getTitle()), bookmark.getUrl());
        EventBus.getDefault().post(new UpdateGridFirstEvent());
        // Dismissing comes after the insert and the event post, so the sheet stays open if either
        // of them throws.
        actionSheetDialog.dismiss();
    }
}
