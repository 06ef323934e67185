package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the pad top bar's plug strip shown only while it holds plug buttons.
 */
public final class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final HomeTopBarView owner;

    public HierarchyListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        owner.updatePlugVisibility();
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        owner.updatePlugVisibility();
    }
}
