/*
 * Waits for a folder to be picked in a TreeNode3 tree, then asks for confirmation with the tip
 * title and ensurethis message. The confirm handler, MoveConfirmClickListener, receives this
 * listener and the chosen node, so it can reach both the view and selectedBookmarks.
 */
package com.norvanex.moduleuser.ui.view;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import app.web.AppUtils;

import unnamed.TreeNode3;

/**
 * 移动目标选择监听：点击树节点后弹出确认对话框，确认后执行批量移动操作
 */
class MoveTargetSelectListener implements TreeNode3.NodeEventListener {

    final FolderBookmarkView view;
    final ArrayList<NewBookmarkBean> selectedBookmarks;

    MoveTargetSelectListener(FolderBookmarkView view, ArrayList<NewBookmarkBean> selectedBookmarks) {
        this.view = view;
        this.selectedBookmarks = selectedBookmarks;
    }

    @Override
    public void onNodeEvent(TreeNode3 node, Object value) {
        AppUtils.showConfirmDialog(view.mContext, -1, R.string.tip, R.string.ensurethis, new MoveConfirmClickListener(this, node));
    }
}
