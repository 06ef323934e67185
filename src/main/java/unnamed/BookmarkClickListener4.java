/*
 * Click listener bound to one adapter and one bookmark; each click forwards that bookmark to
 * whatever listener the adapter holds at that moment.
 */
package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

public final class BookmarkClickListener4 implements View.OnClickListener {
    public final /* synthetic */ BookmarkAdapter2 f$0;
    public final /* synthetic */ NewBookmarkBean f$1;

    public /* synthetic */ BookmarkClickListener4(BookmarkAdapter2 bookmarkAdapter2, NewBookmarkBean paramNewBookmarkBean) {
        this.f$0 = bookmarkAdapter2;
        this.f$1 = paramNewBookmarkBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read at click time rather than at construction, so a listener set or
        // cleared on the adapter later is honoured.
        BookmarkAdapter.BookmarkListener bookmarkListener = this.f$0.listener;
        // With no listener set, the click is ignored.
        if (bookmarkListener != null) {
            bookmarkListener.onBookmarkClick(this.f$1);
        }
    }
}
