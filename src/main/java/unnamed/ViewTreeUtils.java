package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.viewtree.ViewTree;
import androidx.lifecycle.runtime.R;

import java.lang.ref.WeakReference;

public final class ViewTreeUtils {

    /**
     * Returns the depth (the given view being 0) of the farthest view up the tree whose tag for
     * {@code key} equals the nearest such tag, stopping at the first differing tag, or
     * {@link Integer#MAX_VALUE} when no view carries the tag.
     */
    public static final int findTaggedAncestorDepth(int key, View view) {
        // Depth counts every step, tagged or not; the result moves only while tags keep equalling
        // the first one found.
        int depth = 0;
        int i = Integer.MAX_VALUE;
        Object previousValue = null;
        while (view != null) {
            Object v = view.getTag(key);
            if (v != null) {
                if (previousValue == null) {
                    previousValue = v;
                } else if (!v.equals(previousValue)) {
                    return i;
                }
                i = depth;
            }
            depth++;
            // The disjoint parent lets the walk continue where the plain parent chain would end.
            ViewParent parent = ViewTree.getParentOrViewTreeDisjointParent(view);
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        return i;
    }

    /**
     * Walks up from an attached view to the view owning its lifecycle and saved state registry,
     * stopping early at a view that holds a compose context.
     */
    public static final View findOwnerView(View view) {
        // A detached view is returned as is, without walking.
        if (view.isAttachedToWindow()) {
            // The nearer of the two owner depths wins. MAX_VALUE from both means the walk runs to
            // the top.
            int ownerDepth = Math.min(findTaggedAncestorDepth(R.id.view_tree_lifecycle_owner, view),
                    findTaggedAncestorDepth(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, view));
            View child = view;
            int depth = 0;
            View previousChild = child;
            View next;
            for (; view != null; view = next) {
                // child is the view one step below the current one, or the start view itself at
                // depth 0.
                if (depth == ownerDepth) {
                    // An owner whose parent is not a ViewGroup yields the view below it instead.
                    if (!(view.getParent() instanceof ViewGroup)) {
                        return child;
                    }
                    return view;
                }
                // A compose context met before the owner depth ends the walk at that view.
                if (getComposeContext(view) != null) {
                    return view;
                }
                depth++;
                ViewParent parent = ViewTree.getParentOrViewTreeDisjointParent(view);
                next = parent instanceof View ? (View) parent : null;
                previousChild = child;
                child = view;
            }
            // Running off the top returns the view just below the topmost ancestor, or the start
            // view when it has no parent.
            return previousChild;
        }
        return view;
    }

    public static final ComposeViewContext getComposeContext(View view) {
        Object tag = view.getTag(androidx.compose.ui.R.id.androidx_compose_ui_view_compose_view_context);
        // A missing tag, a tag of another type or a cleared referent gives null.
        WeakReference weakReference = tag instanceof WeakReference ? (WeakReference) tag : null;
        if (weakReference != null) {
            return (ComposeViewContext) weakReference.get();
        }
        return null;
    }
}
