/*
 * Stores the chosen sort menu index under the "BOOKMARKSORTTYPE" key, then reloads the fragment's
 * current folder so the new order shows. The item text is ignored.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class BookmarkSortListener implements OnMenuItemClickListener {
    public final BookmarkListFragment2 bookmarkFragment;

    public BookmarkSortListener(BookmarkListFragment2 bookmarkFragment2) {
        this.bookmarkFragment = bookmarkFragment2;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "BOOKMARKSORTTYPE");
        this.bookmarkFragment.reloadCurrentFolder();
    }
}
