package unnamed;

import android.view.View;

/**
 * Long click on a tree node. No long-click handling is registered on the tree, so the event is
 * left unconsumed and the view's normal handling goes on.
 */
public final class NodeLongClickListener implements View.OnLongClickListener {
    public final TreeViewBuilder tree;
    public final TreeNode3 node;

    public NodeLongClickListener(TreeViewBuilder tree, TreeNode3 node) {
        this.tree = tree;
        this.node = node;
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
