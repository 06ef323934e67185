/*
 * Confirm-button handler that moves the bookmarks held by the MoveConfirmListener into the folder
 * of the tree node it was built with.
 */
package com.norvanex.moduleuser.ui.view;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.beans.IconTreeItemHolder;

import unnamed.TreeNode3;

public final class MoveConfirmClickListener implements OnDialogButtonClickListener {
    public final MoveConfirmListener outer;
    public final TreeNode3 treeNode;

    public MoveConfirmClickListener(MoveConfirmListener outer, TreeNode3 treeNode) {
        this.outer = outer;
        this.treeNode = treeNode;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        // The node's value must be an IconTreeItem, and its id is passed as the target parent for
        // the move.
        IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) treeNode.value;
        MoveConfirmListener outer = this.outer;
        outer.folderBookmarkView.moveSelectedBookmarksToParentV2(outer.list, item.id);

        return false;
    }
}
