/*
 * Filters the desktop bookmark list as the search text changes. Non-empty text runs
 * view.startSearchList on a GeekThreadPools worker. Empty text restores the saved scroll position
 * and the unfiltered list for the open folder or the current device, or shows the empty device
 * state.
 */
package com.norvanex.moduleuser.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;

import java.util.ArrayList;

import app.bookmark.BookmarkManager;

/**
 * 搜索框文本变化监听：过滤显示收藏列表，支持空输入恢复当前文件夹内容
 */
class SearchTextWatcher implements TextWatcher {

    private final DesktopBookmarkView view;

    SearchTextWatcher(DesktopBookmarkView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString();
        if (TextUtils.isEmpty(query)) {
            // Reapplying the current folder's saved scroll state returns the list to where the
            // user was before searching.
            DesktopBookmarkView.ScrollState state = view.getCurrentFolderScrollState();
            view.requestScrollRestore(state.position, state.offset);
            if (view.mFolderStack.size() > 1) {
                view.setAdapterData(view.mFolderStack.peek().getChildrenList());
            } else {
                // The bounds check means an index left over from an earlier, longer device list
                // shows the empty state instead of reading past the end.
                if (view.currentDeviceIndex >= 0 && view.currentDeviceIndex < view.mDeviceData.size()) {
                    ArrayList<NewBookmarkBean> allBookmarks = view.getCurrentDeviceBookmarks();
                    view.setAdapterData(new ArrayList<>(BookmarkManager.sortBookmarks(allBookmarks)));
                } else {
                    view.showEmptyDeviceState();
                }
            }
        } else {
            // The query is held in a final local, so the background task filters on this text even
            // if the field changes again.
            GeekThreadPools.executeWithGeekThreadPool(() -> view.startSearchList(query));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
