package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulebase.R;
import com.norvanex.moduleuser.ui.view.atv.view.TreeNodeWrapperView;

import java.util.ArrayList;

/**
 * Tree node holding a value, its children, its parent and the binder that builds its view.
 */
public final class TreeNode3 {

    /**
     * The parent node is set automatically when the node is added as a child.
     */
    public TreeNode3 parent;

    public NodeViewBinder binder;
    /**
     * Expanded state of the node
     */
    public boolean expanded = false;

    public final ArrayList<TreeNode3> children = new ArrayList<TreeNode3>();
    public final Object value;


    public TreeNode3(Object value) {
        this.value = value;
    }

    /**
     * Adds a node as child of this node.
     *
     * @param nodes one or more nodes to be added as children
     */
    public final void addChildren(TreeNode3... nodes) {
        // Each node gets this as parent. Duplicates are not checked, so adding a node twice lists
        // it twice.
        for (TreeNode3 n : nodes) {
            n.parent = this;
            children.add(n);
        }
    }


    public final void setViewBinder(NodeViewBinder nodeViewBinder) {
        this.binder = nodeViewBinder;
        // The link is two-way: getView reads mNode, so the binder must be set before its view is
        // built.
        nodeViewBinder.mNode = this;
    }


    /**
     * Creates and binds the view of a node.
     */
    public static abstract class NodeViewBinder<E> {

        protected int containerStyle;
        protected TreeNode3 mNode;
        private View mView;
        protected TreeViewBuilder tView;
        protected Context context;

        public NodeViewBinder(Context context) {
            this.context = context;
        }

        public abstract View createView(TreeNode3 node, E value);

        /**
         * The node view must contain R.id.node_items, and calling this builds the view if needed.
         */
        public ViewGroup getItemsContainer() {
            return (ViewGroup) getView().findViewById(R.id.node_items);
        }

        public final TreeViewBuilder getTView() {
            return tView;
        }

        /**
         * Lazily creates the view for this binder and returns it.
         * Internally createView is called, which should be implemented by the binder implementation
         *
         * @return the created view
         */
        public final View getView() {
            // The view is created once and cached. The wrapper is returned, not the raw createView
            // result.
            View mView = this.mView;
            if (mView != null) {
                return mView;
            }

            TreeNode3 mNode = this.mNode;
            // The value cast to E is unchecked, so a mismatched type fails only where it is used.
            View nodeView = createView(mNode, (E) mNode.value);
            TreeNodeWrapperView wrapper = new TreeNodeWrapperView(nodeView.getContext(), containerStyle);
            wrapper.insertNodeView(nodeView);
            this.mView = wrapper;

            return wrapper;
        }

        /**
         * No-op by default.
         */
        public void onExpandedChanged(boolean expanded) {
        }


    }

    public interface NodeEventListener {
        void onNodeEvent(TreeNode3 node, Object value);
    }

    public interface NodeMarker {
    }


}
