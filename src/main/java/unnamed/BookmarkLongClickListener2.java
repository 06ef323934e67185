/*
 * Turns a long press on a bookmark row into an onBookmarkChecked call for that bookmark on the
 * owning adapter's listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkLongClickListener2 implements View.OnLongClickListener {
    public final BookmarkAdapter2 owner;
    public final NewBookmarkBean bookmark;

    public BookmarkLongClickListener2(BookmarkAdapter2 owner, NewBookmarkBean bookmark) {
        this.owner = owner;
        this.bookmark = bookmark;
    }

    @Override
    public final boolean onLongClick(View view) {
        BookmarkAdapter.BookmarkListener listener = this.owner.listener;
        if (listener != null) {
            listener.onBookmarkChecked(this.bookmark);
        }
        // Returning true consumes the long press even when no listener is set.
        return true;
    }
}
