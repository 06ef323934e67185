/*
 * Just before the layer closes, this reloads the view's current folder and uploads bookmarks
 * through BookmarkSync.
 */
package com.norvanex.moduleuser.ui.view;

import androidx.appcompat.app.AppCompatActivity;

import app.bookmark.BookmarkSync;

/**
 * 悬浮层状态监听：重新加载当前文件夹并同步书签
 */
class FolderLayerRefreshListener implements per.goweii.anylayer.Layer.OnDismissListener {

    private final FolderBookmarkView view;

    FolderLayerRefreshListener(FolderBookmarkView view) {
        this.view = view;
    }

    @Override
    public void onPreDismiss(per.goweii.anylayer.Layer layer) {
        view.reloadCurrentFolder();
        // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
        BookmarkSync.uploadBookmarks((AppCompatActivity) view.mContext, false, null, view);
    }

    @Override
    public void onPostDismiss(per.goweii.anylayer.Layer layer) {
    }
}
