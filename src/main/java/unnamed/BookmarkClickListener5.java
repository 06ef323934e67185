/*
 * Holds a BookmarkLayer for the desktop bookmark view's page-state callback: a page change
 * re-decides whether the starred button shows (it shows on the home page only).
 */
package unnamed;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;

public final class BookmarkClickListener5 implements DesktopBookmarkView.PageStateChangeListener {
    public final BookmarkLayer presenter;

    public BookmarkClickListener5(BookmarkLayer bookmarkTransition) {
        this.presenter = bookmarkTransition;
    }

    @Override
    public void onPageStateChanged() {
        this.presenter.updateStarredVisibility();
    }
}
