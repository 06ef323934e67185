/*
 * Click listener that resets the bookmark sort by calling setSortType(0) on the helper for every
 * click, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final BookmarkSortDialogHelper helper;

    public ResetClickListener(BookmarkSortDialogHelper bookmarkSortDialogHelper) {
        this.helper = bookmarkSortDialogHelper;
    }

    @Override
    public final void onClick(View figureView) {
        BookmarkSortDialogHelper bookmarkSortDialogHelper = this.helper;
        bookmarkSortDialogHelper.setSortType(0);
    }
}
