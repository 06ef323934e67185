/*
 * Click handler that hands one bookmark to the listener its adapter holds at click time, and does
 * nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkClickListener3 implements View.OnClickListener {
    public final BookmarkAdapter2 adapter;
    public final NewBookmarkBean bean;

    public BookmarkClickListener3(BookmarkAdapter2 bookmarkAdapter2, NewBookmarkBean bean) {
        this.adapter = bookmarkAdapter2;
        this.bean = bean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The listener is read on every click rather than at construction, so a listener set or
        // cleared on the adapter later still takes effect.
        BookmarkAdapter.BookmarkListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onBookmarkClick(this.bean);
        }
    }
}
