/*
 * Reacts to a sort-mode change by reloading bookmarks asynchronously on the owning layer, then
 * refreshing whichever bookmark view sits on top of that layer's view stack.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.view.DesktopBookmarkView;
import com.norvanex.moduleuser.ui.view.FolderBookmarkView;

/**
 * 书签排序变更监听器
 */
public final class BookmarkPageChangeListener implements BookmarkSortDialogHelper.SortListener {
    public final BookmarkLayer activity;

    public BookmarkPageChangeListener(BookmarkLayer activity) {
        this.activity = activity;
    }

    @Override
    public final void onSortChanged(int sortMode) {
        // 触发异步加载
        activity.loadBookmarksAsync();

        // 刷新当前视图
        if (!activity.viewStack.isEmpty()) {
            // getFromEnd is reached only when the stack is non-empty.
            View currentView = (View) ListPicker.getFromEnd(1, activity.viewStack);
            // Only folder and desktop bookmark views are refreshed; any other top view is left
            // alone, and sortMode itself is not read here.
            if (currentView instanceof FolderBookmarkView) {
                ((FolderBookmarkView) currentView).reloadCurrentFolder();
            } else if (currentView instanceof DesktopBookmarkView) {
                ((DesktopBookmarkView) currentView).loadInitialData();
            }
        }
    }
}
