/*
 * Holds a BookmarkLayer for the desktop bookmark view's page-state callback and declares no
 * methods of its own.
 */
package unnamed;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class BookmarkClickListener5 implements DesktopBookmarkView.PageStateChangeListener {
    public final BookmarkLayer presenter;

    public BookmarkClickListener5(BookmarkLayer bookmarkTransition) {
        this.presenter = bookmarkTransition;
    }
}
