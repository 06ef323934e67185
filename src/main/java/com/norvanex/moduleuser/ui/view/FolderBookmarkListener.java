package com.norvanex.moduleuser.ui.view;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import app.web.ActivityLauncher;
import unnamed.BookmarkActionMenu;

/**
 * 文件夹式书签的 BookmarkActionListener 实现。
 *
 * 菜单关闭后重新加载当前目录。
 */
public final class FolderBookmarkListener implements BookmarkActionMenu.BookmarkActionListener {

    private final FolderBookmarkView owner;

    public FolderBookmarkListener(FolderBookmarkView owner) {
        this.owner = owner;
    }

    @Override
    public void onBookmarkUpdated(NewBookmarkBean bookmark) {
        owner.deleteBookmarkAsync(bookmark);
    }

    @Override
    public void onTitleUpdated(String updateUrl) {
        ActivityLauncher.openLightApp(owner.mContext, updateUrl);
    }

    @Override
    public void onDismissed() {
        // Reloads the whole current folder after the menu closes, so any change made from the menu
        // is shown.
        owner.reloadCurrentFolder();
    }
}
