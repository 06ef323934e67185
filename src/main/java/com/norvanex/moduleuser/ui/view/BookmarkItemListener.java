/*
 * Handles taps, long presses and menu requests on entries of the desktop bookmark list, driving
 * DesktopBookmarkView through its package-visible fields. Opening a folder pushes it and a fresh
 * scroll state onto the view's paired stacks, then refreshes the list, swipe direction, breadcrumb
 * and page state. A bookmark tap posts a HomeActivityEvent on EventBus and then dismisses the
 * panel. Menu actions go through a BookmarkFolderActionListener built around this listener.
 */
package com.norvanex.moduleuser.ui.view;

import settings.SettingsStore;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.ArrayList;
import java.util.Locale;

import app.bookmarks2.BookmarkAdapter;
import org.greenrobot.eventbus.EventBus;

import app.bookmark.BookmarkManager;
import app.bookmark.BookmarkMenu;

/**
 * 文件夹列表项交互监听：处理文件夹点击进入、书签打开及关闭面板、长按Star筛选、菜单操作
 */
class BookmarkItemListener implements BookmarkAdapter.Listener {

    /**
     * BookmarkFolderActionListener reaches the view through this field.
     */
    final DesktopBookmarkView view;

    BookmarkItemListener(DesktopBookmarkView view) {
        this.view = view;
    }

    @Override
    public void onFolderClick(NewBookmarkBean bean) {
        // The outgoing folder's scroll position is saved before the push so it can be restored on
        // return, and the new folder is asked to start at position 0, offset 0.
        view.saveCurrentFolderScrollState();
        view.requestScrollRestore(0, 0);
        // mFolderStack and mScrollStateStack are pushed together, keeping one scroll state per
        // open folder.
        view.mFolderStack.push(bean);
        view.mScrollStateStack.push(new DesktopBookmarkView.ScrollState());
        view.setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(bean.getChildrenList())));
        view.refreshSwipeDirection();
        view.updateBreadcrumb();
        view.notifyPageStateChanged();
    }

    @Override
    public void onBookmarkClick(NewBookmarkBean bean) {
        try {
            // BOOKOPENTYPE defaults to false when unset. A URL starting with "javascript" in any
            // letter case posts TOURLDECTIP whatever the setting is; other URLs post TOURLADDTAB
            // only when the setting is true.
            boolean isNewTab = SettingsStore.getBoolean("BOOKOPENTYPE", false);
            String url = bean.getUrl();
            String urlPrefix = url.toLowerCase(Locale.ROOT);
            if (urlPrefix.startsWith("javascript")) {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
            } else if (isNewTab) {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
            } else {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the catch, so the panel is dismissed even when posting the event threw.
        if (view.mBackListener != null) {
            view.mBackListener.onDismiss();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // 拖拽开始
    }

    @Override
    public void onStopDrag(RecyclerView.ViewHolder holder) {
        // 拖拽结束
    }

    @Override
    public void onSelectionChanged(int count) {
    }

    @Override
    public void onIconLongClick(NewBookmarkBean bean) {
        Context ctx = view.getContext();
        // A view with no context skips the star toggle entirely.
        if (ctx == null) return;
        BookmarkAdapter.toggleStar(ctx, bean);
        // After the toggle, the filter is reapplied and the star button visibility is updated so
        // both match the new star set.
        view.applyStarFilter();
        view.updateStarFabVisibility();
    }

    @Override
    public void onMoreClick(View anchor, NewBookmarkBean bean) {
        // The menu gets the true flag and a dismiss callback; the callback closes the panel
        // through mBackListener only when one is set.
        BookmarkMenu.showActionMenu(view, view.getContext(), bean,
                new BookmarkFolderActionListener(this),
                true,
                () -> {
                    if (view.mBackListener != null) {
                        view.mBackListener.onDismiss();
                    }
                });
    }
}
