/*
 * Builds and drives a scrolling tree view over a TreeNode3 tree. createView puts a vertical
 * LinearLayout inside a ScrollView, binds the root to it and expands the root. expand and collapse
 * set node.expanded, fill or hide each node's items container, and animate when animated is true;
 * expand also attaches click and long-click listeners to every child view. getHolder creates each
 * node's view binder on first use, picking its class from the node value's type, and links it to
 * this builder. containerStyle and holderClass only affect binders created after they are set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.norvanex.modulebase.R;
import com.norvanex.moduleuser.beans.IconTreeItemHolder;
import com.norvanex.moduleuser.beans.IconTreeItemMenuHolder;

import java.util.Collections;
import java.util.Iterator;

public final class TreeViewBuilder {
    public TreeNode3.NodeMarker toggleListener;
    public TreeNode3.NodeEventListener selectionListener;
    /**
     * Run by runCallback when set; null makes that call do nothing.
     */
    public Runnable callback;
    /**
     * Passed as the container's style in createView and copied into every binder whose own style
     * is not positive.
     */
    public int containerStyle = 0;
    /**
     * Fallback binder class for node values that are not icon tree items; it needs a constructor
     * taking a Context, called by reflection in getHolder.
     */
    public Class<? extends TreeNode3.NodeViewBinder> holderClass = TextItemFactory.class;
    /**
     * Chooses between height animations and instant visibility changes in expand and collapse.
     */
    public boolean animated = false;
    public boolean collapsible = true;
    public final TreeNode3 root;
    public final Context context;

    public TreeViewBuilder(Context context, TreeNode3 root) {
        this.root = root;
        this.context = context;
    }

    // Expands the nodes of the two topmost levels, then walks all children
    public final void expandShallow(TreeNode3 node) {
        // Counts ancestors to get the depth: the root is 0 and its children are 1, so only those
        // two levels are expanded.
        int i = 0;
        for (TreeNode3 parent = node.parent; parent != null; parent = parent.parent) {
            i++;
        }
        if (i <= 1) {
            expand(node, false);
        }
        // The walk still visits the whole tree, although deeper nodes are only passed through.
        Iterator it = Collections.unmodifiableList(node.children).iterator();
        while (it.hasNext()) {
            expandShallow((TreeNode3) it.next());
        }
    }

    /**
     * Marks the node collapsed and hides its children. When recursive is true, every descendant is
     * collapsed as well.
     */
    public final void collapse(TreeNode3 node, boolean recursive) {
        node.expanded = false;
        TreeNode3.NodeViewBinder holder = getHolder(node);
        if (this.animated) {
            ViewGroup itemsContainer = holder.getItemsContainer();
            // Collapsing starts from the container's current measured height, taken from its last
            // layout pass.
            int iMeasuredHeight = itemsContainer.getMeasuredHeight();
            Animation collapseAnimation = new CollapseAnimation(itemsContainer, iMeasuredHeight);
            // The duration in ms equals the height in dp; for example, 300 px at density 2.0 gives
            // 150 ms.
            collapseAnimation.setDuration((int) (iMeasuredHeight / itemsContainer.getContext().getResources().getDisplayMetrics().density));
            itemsContainer.startAnimation(collapseAnimation);
        } else {
            // The hidden children take no space.
            holder.getItemsContainer().setVisibility(View.GONE);
        }
        holder.onExpandedChanged(false);
        // Descendants are marked collapsed too, even though they are already hidden. A later
        // non-recursive expand then leaves them closed, because expand only reopens children whose
        // flag is true.
        if (recursive) {
            Iterator it = Collections.unmodifiableList(node.children).iterator();
            while (it.hasNext()) {
                collapse((TreeNode3) it.next(), recursive);
            }
        }
    }

    public final void expand(TreeNode3 node, boolean recursive) {
        node.expanded = true;
        TreeNode3.NodeViewBinder holder = getHolder(node);
        // The container is emptied first, so expanding a node again does not add the child views
        // twice.
        holder.getItemsContainer().removeAllViews();
        holder.onExpandedChanged(true);
        Iterator it = Collections.unmodifiableList(node.children).iterator();
        while (it.hasNext()) {
            TreeNode3 next = (TreeNode3) it.next();
            ViewGroup itemsContainer = holder.getItemsContainer();
            View view = getHolder(next).getView();
            itemsContainer.addView(view);
            // Listeners are set again on every expand and carry this builder and the child they
            // belong to.
            view.setOnClickListener(new ItemClickListener2(this, next));
            view.setOnLongClickListener(new NodeLongClickListener(this, next));
            // A child reopens if it was expanded before, which restores the earlier state, or if a
            // recursive expand was asked for.
            if (next.expanded || recursive) {
                // a node whose item id is "-2" is never expanded along with its parent
                if (!(next.value instanceof IconTreeItemHolder.IconTreeItem) || !TextUtils.equals(((IconTreeItemHolder.IconTreeItem) next.value).id, "-2")) {
                    expand(next, recursive);
                }
            }
        }
        if (this.animated) {
            ViewGroup itemsContainer = holder.getItemsContainer();
            itemsContainer.measure(-1, -2);
            int measuredHeight = itemsContainer.getMeasuredHeight();
            // The height starts at 0 and the animation grows it to the measured height. Visibility
            itemsContainer.getLayoutParams().height = 0;
            itemsContainer.setVisibility(View.VISIBLE);
            Animation expandAnimation = new ExpandAnimation(itemsContainer, measuredHeight);
            // Uses the same timing rule as collapse: one ms per dp of measured height.
            expandAnimation.setDuration((int) (measuredHeight / itemsContainer.getContext().getResources().getDisplayMetrics().density));
            itemsContainer.startAnimation(expandAnimation);
            return;
        }
        holder.getItemsContainer().setVisibility(View.VISIBLE);
    }

    public final ScrollView createView() {
        ScrollView scrollView = new ScrollView(this.context);
        // containerStyle is passed as the LinearLayout's default style attribute.
        LinearLayout containerView = new LinearLayout(this.context, null, this.containerStyle);
        containerView.setId(R.id.tree_items);
        containerView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(containerView);
        // The root's binder wraps this container, so expanding the root adds the top-level child
        // views straight into it.
        MiClassAdapter adapter = new MiClassAdapter(this.context, containerView);
        this.root.setViewBinder(adapter);
        expand(this.root, false);
        return scrollView;
    }

    public final TreeNode3.NodeViewBinder getHolder(TreeNode3 node) {
        // The binder is cached on the node, so each node's binder is created only once.
        TreeNode3.NodeViewBinder nodeViewBinder = node.binder;
        Object value = node.value;
        if (nodeViewBinder == null) {
            try {
                // The check order decides which holder is used when a value matches both icon item
                // types.
                if (value instanceof IconTreeItemMenuHolder.IconTreeItem) {
                    nodeViewBinder = new IconTreeItemMenuHolder(this.context);
                    node.setViewBinder(nodeViewBinder);
                } else if (value instanceof IconTreeItemHolder.IconTreeItem) {
                    nodeViewBinder = new IconTreeItemHolder(this.context);
                    node.setViewBinder(nodeViewBinder);
                } else {
                    // Reflection throws if holderClass has no public constructor taking a Context;
                    // the catch below handles that.
                    nodeViewBinder = this.holderClass.getConstructor(Context.class).newInstance(this.context);
                    node.setViewBinder(nodeViewBinder);
                }
            } catch (Exception e) {
                // On failure it prints the trace, calls throwWithMessage with holderClass and the
                // message, and returns null if that call comes back.
                e.printStackTrace();
                MiscUtils.throwWithMessage(this.holderClass, "Could not instantiate class ");
                return null;
            }
        }
        // A binder without a positive style of its own takes the builder's style.
        if (nodeViewBinder.containerStyle <= 0) {
            nodeViewBinder.containerStyle = this.containerStyle;
        }
        if (nodeViewBinder.getTView() == null) {
            // Links the binder back to this builder the first time it is handed out.
            nodeViewBinder.tView = this;
        }
        return nodeViewBinder;
    }

    public final void runCallback() {
        Runnable dismissCallback = this.callback;
        // Does nothing when no callback is set.
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }
}
