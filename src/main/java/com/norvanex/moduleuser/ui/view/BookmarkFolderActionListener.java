/*
 * Reacts to the action menu shown for a desktop bookmark entry. It reaches DesktopBookmarkView
 * through the item listener that created it. A change refreshes the shown list, a delete goes to
 * the view's asynchronous delete, and a preview opens the cover through ActivityLauncher.
 */
package com.norvanex.moduleuser.ui.view;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

import app.web.ActivityLauncher;

import app.bookmark.BookmarkManager;
import app.bookmark.BookmarkMenu;

/**
 * 书签菜单动作监听：变更后刷新当前文件夹或重新加载根目录，删除书签，打开预览
 */
class BookmarkFolderActionListener implements BookmarkMenu.ActionListener {

    private final BookmarkItemListener itemListener;

    BookmarkFolderActionListener(BookmarkItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onChanged(NewBookmarkBean bean) {
        // A stack deeper than one means a folder is open, so that folder's children are re-sorted
        // and shown; otherwise the root is reloaded.
        if (itemListener.view.mFolderStack.size() > 1) {
            itemListener.view.setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(itemListener.view.mFolderStack.peek().getChildrenList())));
        } else {
            itemListener.view.loadInitialData();
        }
    }

    @Override
    public void onPreview(String cover) {
        ActivityLauncher.openLightApp(itemListener.view.mContext, cover);
    }

    @Override
    public void onDelete(NewBookmarkBean bean) {
        itemListener.view.deleteBookmarkAsync(bean);
    }
}
