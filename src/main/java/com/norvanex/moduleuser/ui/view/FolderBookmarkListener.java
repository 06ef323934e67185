package com.norvanex.moduleuser.ui.view;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import app.web.ActivityLauncher;
import app.bookmark.BookmarkMenu;

/**
 * 文件夹式书签的 BookmarkMenu.ActionListener 实现。
 *
 * 菜单关闭后重新加载当前目录。
 */
public final class FolderBookmarkListener implements BookmarkMenu.ActionListener {

    private final FolderBookmarkView owner;

    public FolderBookmarkListener(FolderBookmarkView owner) {
        this.owner = owner;
    }

    @Override
    public void onDelete(NewBookmarkBean bookmark) {
        owner.deleteBookmarkAsync(bookmark);
    }

    @Override
    public void onPreview(String updateUrl) {
        ActivityLauncher.openLightApp(owner.mContext, updateUrl);
    }

    @Override
    public void onChanged(NewBookmarkBean bookmark) {
        // Reloads the whole current folder after a change made from the menu, so it
        // is shown.
        owner.reloadCurrentFolder();
    }
}
