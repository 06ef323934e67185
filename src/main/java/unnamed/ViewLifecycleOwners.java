/*
 * Finds the LifecycleOwner for a view by walking upward through its parents, including disjoint
 * view-tree parents. It returns the first owner tagged under view_tree_lifecycle_owner, or null
 * when none is found or the view is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.runtime.R;
import androidx.lifecycle.LifecycleOwner;

public final class ViewLifecycleOwners
{
    public static final LifecycleOwner findLifecycleOwner(View view) {
        while (view != null) {
            final Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
            LifecycleOwner lifecycleObserverHolder;
            // A tag that is not a LifecycleOwner counts as absent, and the search moves on to the
            // parent.
            if (tag instanceof LifecycleOwner) {
                lifecycleObserverHolder = (LifecycleOwner)tag;
            }
            else {
                lifecycleObserverHolder = null;
            }
            if (lifecycleObserverHolder != null) {
                return lifecycleObserverHolder;
            }
            final ViewParent parent = androidx.core.viewtree.ViewTree.getParentOrViewTreeDisjointParent(view);
            // The walk ends with null at the first parent that is not a View.
            if (parent instanceof View) {
                view = (View)parent;
            }
            else {
                view = null;
            }
        }
        return null;
    }
}
