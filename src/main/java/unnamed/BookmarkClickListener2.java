/*
 * Click handler for one bookmark row. On a tap it opens ActivityLauncher2 with the tapped view's
 * context, the bookmark's id and the holder's target.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkClickListener2 implements View.OnClickListener {
    public final NewBookmarkBean bookmark;
    public final BookmarkAdapter.BookmarkViewHolder handler;

    public BookmarkClickListener2(NewBookmarkBean _bookmark, BookmarkAdapter.BookmarkViewHolder _holder) {
        this.bookmark = _bookmark;
        this.handler = _holder;
    }

    @Override
    public final void onClick(View view) {
        // The holder's target is read when the click happens, not when the listener is built.
        ActivityLauncher2.open(view.getContext(), bookmark.getId(), handler.target);
    }
}
