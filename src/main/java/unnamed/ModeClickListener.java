/*
 * Click listener that sets the bookmark sort helper's sort type to 4 on every click.
 */
package unnamed;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    public final BookmarkSortDialogHelper helper;

    public ModeClickListener(BookmarkSortDialogHelper bookmarkSortDialogHelper) {
        this.helper = bookmarkSortDialogHelper;
    }

    @Override
    public final void onClick(View view) {
        this.helper.setSortType(4);
    }
}
