/*
 * Handles interaction with entries in FolderBookmarkView. Folder taps are handed to the view's
 * mListener rather than opened here, and bookmark taps post a HomeActivityEvent on EventBus and
 * then dismiss through mListener. Drags start through the view's mTouchHelper. Selection and star
 * changes refresh the edit mode UI, star filter and star button, and menu actions go through a
 * FolderBookmarkActionListener built around this listener.
 */
package com.norvanex.moduleuser.ui.view;

import settings.SettingsStore;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.Locale;

import app.bookmarks2.BookmarkAdapter;

import app.bookmark.BookmarkMenu;

/**
 * 文件夹列表交互监听：处理书签打开、拖拽、选择变化、星标及菜单操作
 */
class FolderBookmarkItemListener implements BookmarkAdapter.Listener {

    /**
     * FolderBookmarkActionListener reaches the view through this field.
     */
    final FolderBookmarkView view;

    FolderBookmarkItemListener(FolderBookmarkView view) {
        this.view = view;
    }

    @Override
    public void onFolderClick(NewBookmarkBean bean) {
        // Navigation into the folder is left to mListener; without one the tap does nothing.
        if (view.mListener != null) {
            view.mListener.onFolderSelected(bean);
        }
    }

    @Override
    public void onBookmarkClick(NewBookmarkBean bean) {
        try {
            // A URL starting with "javascript" in any letter case posts TOURLDECTIP. Other URLs
            // post TOURLADDTAB only when BOOKOPENTYPE is true, which defaults to false; otherwise
            // they post TOURLDECTIP.
            boolean isNewTab = SettingsStore.getBoolean("BOOKOPENTYPE", false);
            String url = bean.getUrl();
            String urlPrefix = url.toLowerCase(Locale.ROOT);
            if (urlPrefix.startsWith("javascript")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
            } else if (isNewTab) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLDECTIP, url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try block, so dismissal happens whether or not posting threw.
        if (view.mListener != null) {
            view.mListener.dismiss();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        if (holder.k() == RecyclerView.NO_POSITION) {
            return;
        }
        view.mTouchHelper.H(holder);
    }

    @Override
    public void onStopDrag(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        // The count is not used; the edit mode UI is refreshed on every selection change.
        view.updateEditModeUI();
    }

    @Override
    public void onIconLongClick(NewBookmarkBean bean) {
        Context ctx = view.getContext();
        if (ctx == null) return;
        BookmarkAdapter.toggleStar(ctx, bean);
        view.applyStarFilter();
        view.updateStarFabVisibility();
    }

    @Override
    public void onMoreClick(View anchor, NewBookmarkBean bean) {
        // The menu gets the false flag, a dismiss callback and a path callback; picking a path
        // navigates the view to that folder, and the target bean is ignored.
        BookmarkMenu.showBookmarkMenu(view, view.getContext(), bean,
                new FolderBookmarkActionListener(this),
                false,
                () -> {
                    if (view.mListener != null) {
                        view.mListener.dismiss();
                    }
                },
                (targetBean, path) -> view.navigateToBookmarkFolderPath(path));
    }
}
