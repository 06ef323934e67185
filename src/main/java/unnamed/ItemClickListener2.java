/*
 * Click handler for a tree row. It reports the node and its value to the holder's selection
 * listener. When the tree is collapsible, it then switches the node between expanded and collapsed
 * and runs the holder's callback.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.moduleuser.beans.IconTreeItemHolder;

public final class ItemClickListener2 implements View.OnClickListener {
    public final TreeViewBuilder holder;
    public final TreeNode3 node;

    public ItemClickListener2(final TreeViewBuilder holder, final TreeNode3 node) {
        this.holder = holder;
        this.node = node;
    }

    @Override
    public final void onClick(View view) {
        Object value = node.value;
        // The listener is told on every click, before any toggle and whether or not one happens.
        if (holder.selectionListener != null) {
            holder.selectionListener.onNodeEvent(node, value);
        }
        if (holder.collapsible) {
            try {
                // Collapsed items with id "-2" are never expanded
                if (value instanceof IconTreeItemHolder.IconTreeItem) {
                    if (!node.expanded) {
                        if (TextUtils.equals(((IconTreeItemHolder.IconTreeItem) value).id, "-2")) {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the id check throws, the error is printed and the toggle still goes ahead. Both
            // directions pass false.
            if (node.expanded) {
                holder.collapse(node, false);
            } else {
                holder.expand(node, false);
            }
            // Runs after each toggle, but not when the "-2" rule returns early.
            holder.runCallback();
        }
    }
}
