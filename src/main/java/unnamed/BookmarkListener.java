package unnamed;

import android.app.Activity;
import com.norvanex.moduleuser.R;
import android.view.View;

import java.util.ArrayList;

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
        BookmarkUtils.saveBookmark(newBookmarkBean, () -> refreshAfterChange(bookmarkLayer));
    }

    public final void onTitleUpdated(String str) {
        BookmarkLayer bookmarkLayer = this.owner.layer;
        // Opens the given title as a light app from the layer's activity.
        ActivityLauncher2.openLightApp(bookmarkLayer.activity, str);
    }

    /** After a bookmark of the layer changed: reload what the layer shows, tell the user, sync the cloud copy. */
    public static void refreshAfterChange(final BookmarkLayer layer) {
            ArrayList<View> currentPageViewCache = layer.viewStack;
            Activity myActivity = layer.activity;
            // With no activity attached, nothing happens at all, not even the toast.
            if (myActivity != null) {
               // Page type 0 reloads the whole list asynchronously. Other page types only reload
               // the folder view that ListUtil.getFromEnd(1, ...) returns.
               if (layer.pageType == 0) {
                  layer.loadBookmarksAsync();
               } else if (!currentPageViewCache.isEmpty()) {
                  // The pattern match is false for null or for any other view type, so those cases
                  // skip the reload.
                  if (ListUtil.getFromEnd(1, currentPageViewCache) instanceof FolderBookmarkView v) {
                     v.reloadCurrentFolder();
                  }
               }

               // UI 反馈
               ToastUtils.showToast(myActivity, myActivity.getString(R.string.delete_success));

               if (myActivity != null) {
                  // The cloud copy is synced after the toast for every page type.
                  SyncLauncher.startSync(myActivity, null, layer.getCurrentFolderView());
               }

            }
    }
}
