package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

/** Click handler for the status-code badge, set up in BookmarkAdapter2.onBindViewHolder. */
public final class BookmarkItemClickListener implements View.OnClickListener {
    public final NewBookmarkBean bean;
    public final BookmarkAdapter.BookmarkViewHolder holder;

    public BookmarkItemClickListener(NewBookmarkBean bean, BookmarkAdapter.BookmarkViewHolder holder) {
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Opens the detail for this bookmark's id. The holder's itemView is the one captured when
        // the badge was bound.
        ActivityLauncher2.openNetCodeDetail(view.getContext(), bean.getId(), holder.itemView);
    }
}
