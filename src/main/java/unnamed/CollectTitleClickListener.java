package unnamed;

import android.content.Intent;
import android.view.View;

import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;

/**
 * Click on a bookmark list's title: opens the bookmarks and history screen.
 */
public final class CollectTitleClickListener implements View.OnClickListener {
    public final BookmarkListFragment2 fragment;

    public CollectTitleClickListener(BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.context.startActivity(new Intent(fragment.context, BookmarksHistoryActivity.class));
    }
}
