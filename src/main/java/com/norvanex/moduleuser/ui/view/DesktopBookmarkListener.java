/*
 * Reacts to a bookmark action menu for a DesktopBookmarkView: an updated bookmark goes to the
 * owner's asynchronous delete, an updated title opens that URL as a light app, and dismissal
 * refreshes the list from the owner's folder stack.
 */
package com.norvanex.moduleuser.ui.view;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import java.util.ArrayList;

import app.web.ActivityLauncher;
import unnamed.BookmarkActionMenu;
import unnamed.BookmarkUtils;

/**
 * 桌面书签的 BookmarkActionListener 实现。
 *
 * 菜单关闭后刷新当前文件夹，位于根目录时重新加载初始数据。
 */
public final class DesktopBookmarkListener implements BookmarkActionMenu.BookmarkActionListener {

    private final DesktopBookmarkView owner;

    public DesktopBookmarkListener(DesktopBookmarkView owner) {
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
        // With more than one entry on the stack, the sorted children of the top entry are shown;
        // otherwise the owner's initial data is reloaded.
        if (owner.mFolderStack.size() > 1) {
            ArrayList<NewBookmarkBean> children = new ArrayList<>(BookmarkUtils.sortBookmarks(((NewBookmarkBean) owner.mFolderStack.peek()).getChildrenList()));
            owner.setAdapterData(children);
        } else {
            owner.loadInitialData();
        }
    }
}
