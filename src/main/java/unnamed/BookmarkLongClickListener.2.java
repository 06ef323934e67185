package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkLongClickListener implements View.OnLongClickListener {
    public final BookmarkAdapter owner;
    public final NewBookmarkBean bookmark;

    public BookmarkLongClickListener(BookmarkAdapter adapter, NewBookmarkBean bookmark) {
        this.owner = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returns true even with no listener, so the long press is always consumed and no click
        // follows.
        BookmarkAdapter.BookmarkListener bookmarkListener = this.owner.listener;
        if (bookmarkListener != null) {
            bookmarkListener.onBookmarkChecked(this.bookmark);
            return true;
        }
        return true;
    }
}
