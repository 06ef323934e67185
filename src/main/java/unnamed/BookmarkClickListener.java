/*
 * Forwards a click on one bookmark's view to the adapter's listener, reading the listener and the
 * selectionMode flag at click time. The click is ignored when no listener is set or while
 * selectionMode is true.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final NewBookmarkBean bookmark;
    
    public BookmarkClickListener(BookmarkAdapter adapter, NewBookmarkBean bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }
    
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BookmarkAdapter.BookmarkListener listener = this.adapter.listener;
        if (listener != null && !this.adapter.selectionMode) {
            listener.onBookmarkClick(this.bookmark);
        }
    }
}
