/*
 * Forwards a long press on one bookmark row to the adapter's listener as a checked event for the
 * bookmark bound at construction.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkLongClickListener implements View.OnLongClickListener {

    public final BookmarkAdapter adapter;

    public final NewBookmarkBean bookmark;

    public BookmarkLongClickListener(BookmarkAdapter bookmarkAdapter, NewBookmarkBean newBookmarkBean) {
        this.adapter = bookmarkAdapter;
        this.bookmark = newBookmarkBean;
    }

    @Override
    public final boolean onLongClick(View view) {
        BookmarkAdapter.BookmarkListener bookmarkListener = this.adapter.listener;
        // Returns true even with no listener, so the long press is always consumed.
        if (bookmarkListener == null) {
            return true;
        }
        bookmarkListener.onBookmarkChecked(this.bookmark);
        return true;
    }
}
