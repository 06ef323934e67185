package unnamed;

import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

public final class BookmarkListener implements BookmarkActionMenu.BookmarkActionListener {
    public final BookmarkOwner owner;

    public BookmarkListener(BookmarkOwner bookmarkOwner) {
        this.owner = bookmarkOwner;
    }

    public final void onDismissed() {
        BookmarkLayer bookmarkLayer = this.owner.layer;
        // Page type 0 reloads the whole list. Other pages refresh only a folder view at position 1
        // of the view stack.
        if (bookmarkLayer.pageType == 0) {
            bookmarkLayer.loadBookmarksAsync();
            return;
        }

        if (!bookmarkLayer.viewStack.isEmpty()) {
            View view = (View) ListPicker.getFromEnd(1, bookmarkLayer.viewStack);
            if (view instanceof FolderBookmarkView) {
                ((FolderBookmarkView) view).reloadCurrentFolder();
            }
        }
    }

    public final void onBookmarkUpdated(NewBookmarkBean newBookmarkBean) {
        BookmarkLayer bookmarkLayer = this.owner.layer;
        // Saves the bookmark with a layer task for type 0 attached.
        BookmarkUtils.saveBookmark(newBookmarkBean, new RunnableTask3(bookmarkLayer, 0));
    }

    public final void onTitleUpdated(String str) {
        BookmarkLayer bookmarkLayer = this.owner.layer;
        // Opens the given title as a light app from the layer's activity.
        ActivityLauncher2.openLightApp(bookmarkLayer.activity, str);
    }
}
