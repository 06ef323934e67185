/*
 * Tree-node listener that shows a confirmation dialog when a node event fires, before the stored
 * list of bookmarks is moved into that node.
 */
package com.norvanex.moduleuser.ui.view;

import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.ClipboardUtil;
import unnamed.TreeNode3;

public final class MoveConfirmListener implements TreeNode3.NodeEventListener {
    public final FolderBookmarkView folderBookmarkView;
    public final ArrayList list;

    public MoveConfirmListener(FolderBookmarkView folderBookmarkView, ArrayList list) {
        this.folderBookmarkView = folderBookmarkView;
        this.list = list;
    }

    @Override
    public final void onNodeEvent(TreeNode3 node, Object value) {
        // The move itself runs only from the dialog's button handler, which holds both this
        // listener and the node.
        ClipboardUtil.showConfirmDialog(this.folderBookmarkView.mContext, R.string.tip, R.string.ensurethis, new MoveConfirmClickListener(this, node));
    }
}
