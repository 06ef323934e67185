/*
 * Finds the nearest ViewModelStoreOwner for a view by reading the owner tag on the view and then
 * on each ancestor in turn, stopping at the first match.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.viewmodel.R;

public final class ViewTreeOwnerFinder {
    public static final ModelStoreOwner findViewModelStoreOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
            // A tag of any other type counts as no owner, and the search goes on.
            ModelStoreOwner owner = tag instanceof ModelStoreOwner ? (ModelStoreOwner) tag : null;
            if (owner != null) {
                return owner;
            }
            ViewParent parent = androidx.core.viewtree.a.a(view);
            // The climb stops at the first parent that is not a View, which is the top of the
            // hierarchy, and the method then returns null.
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        return null;
    }
}
