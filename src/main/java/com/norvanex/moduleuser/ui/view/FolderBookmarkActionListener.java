/*
 * Handles menu actions for an entry in a FolderBookmarkView, reaching the view through the
 * FolderBookmarkItemListener that created it. A change reloads the current folder, a delete goes
 * to the view's asynchronous delete, and a preview opens the cover via ActivityLauncher.
 */
package com.norvanex.moduleuser.ui.view;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import app.web.ActivityLauncher;

import app.bookmark.BookmarkMenu;

/**
 * 文件夹书签动作监听：变更后刷新当前文件夹，删除书签，打开预览
 */
class FolderBookmarkActionListener implements BookmarkMenu.ActionListener {

    private final FolderBookmarkItemListener itemListener;

    FolderBookmarkActionListener(FolderBookmarkItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onChanged(NewBookmarkBean bean) {
        itemListener.view.reloadCurrentFolder();
    }

    @Override
    public void onDelete(NewBookmarkBean bean) {
        itemListener.view.deleteBookmarkAsync(bean);
    }

    @Override
    public void onPreview(String cover) {
        ActivityLauncher.openLightApp(itemListener.view.mContext, cover);
    }
}
