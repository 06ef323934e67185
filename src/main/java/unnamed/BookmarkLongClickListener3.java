/*
 * Passes a long press to the adapter's current BookmarkListener, together with the bookmark given
 * at construction.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

/** 书签项长按监听器 */
public final class BookmarkLongClickListener3 implements View.OnLongClickListener {
    public final BookmarkAdapter2 listener;

    public BookmarkLongClickListener3(BookmarkAdapter2 listener2, BookmarkAdapter.BookmarkViewHolder viewHolder, NewBookmarkBean bookmark) {
        this.listener = listener2;
        this.bookmark = bookmark;
    }

    public final NewBookmarkBean bookmark;
    @Override
    public boolean onLongClick(View v) {

        // The listener is read at press time, so one set or cleared after binding still takes
        // effect.
        BookmarkAdapter.BookmarkListener bookmarkListener = listener.listener;
        if (bookmarkListener != null) {
            bookmarkListener.onBookmarkLongClick(bookmark);
            return true;
        }
        // Returning false when no listener is set leaves the long press unconsumed by this view.
        return false;
    }
}
