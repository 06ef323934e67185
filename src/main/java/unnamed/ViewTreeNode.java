/*
 * Tree of nested nodes whose children list mixes SourceLocation leaves with child ViewTreeNodes; a
 * null list means no children. Lookup, descent and removal all walk this structure recursively.
 */
package unnamed;

import java.util.ArrayList;

public final class ViewTreeNode {
    public ArrayList<Object> children;

    public final ArrayList<Object> getChildren() {
        return this.children;
    }

    public final int getDepth() {
        return 0;
    }

    public final String getLabel() {
        return null;
    }

    public final boolean containsNode(SourceLocation node) {
        ArrayList<Object> children = this.children;
        if (children == null) {
            return false;
        }
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Object child = children.get(i);
            // Depth-first search: a direct child equal to the node (null-safe equals), or any
            // nested node that contains it, gives true.
            if (kotlin.jvm.internal.Intrinsics.areEqual(child, node) || ((child instanceof ViewTreeNode) && ((ViewTreeNode) child).containsNode(node))) {
                return true;
            }
        }
        return false;
    }

    public final ViewTreeNode getRoot() {
        ArrayList<Object> children = this.children;
        Object lastNode = null;
        // Last child that is itself a node, searched from the end
        if (children != null) {
            for (int i = children.size() - 1; i >= 0; i--) {
                Object child = children.get(i);
                if (child instanceof ViewTreeNode) {
                    lastNode = child;
                    break;
                }
            }
        }
        ViewTreeNode treeNode = (ViewTreeNode) (lastNode instanceof ViewTreeNode ? lastNode : null);
        // Follows the last nested node at each level. For example, children [x, B, y], where B
        // holds [C, z] and C holds none, returns C.
        if (treeNode != null) {
            return treeNode.getRoot();
        }
        return this;
    }

    public final boolean removeNode(SourceLocation node) {
        ArrayList<Object> children = this.children;
        if (children == null) {
            return true;
        }
        // Scans from the end, so removing an entry does not shift the indices still to be visited.
        int index = children.size() - 1;
        if (index >= 0) {
            int current;
            do {
                current = index;
                Object child = children.get(index);
                if (child instanceof SourceLocation) {
                    // Leaves are removed by identity rather than equals, and every identical
                    // occurrence is removed.
                    if (child == node) {
                        children.remove(index);
                    }
                } else if ((child instanceof ViewTreeNode) && !((ViewTreeNode) child).removeNode(node)) {
                    // A nested node is dropped when its own removal left it empty, which it
                    // reports by returning false.
                    children.remove(index);
                }
                index = current - 1;
            } while (current != 0);
        }
        // Returns false only when this call emptied the list. A node whose list was already null
        // returns true, so its parent keeps it.
        if (children.isEmpty()) {
            this.children = null;
            return false;
        }
        return true;
    }
}
