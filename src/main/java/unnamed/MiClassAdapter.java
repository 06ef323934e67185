package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binder of the tree's root: the root has no view of its own, and its children go straight into
 * the tree's container.
 */
public final class MiClassAdapter extends TreeNode3.NodeViewBinder<Object> {
    public final ViewGroup container;

    public MiClassAdapter(Context context, ViewGroup container) {
        super(context);
        this.container = container;
    }

    @Override
    public final View createView(TreeNode3 node, Object value) {
        return null;
    }

    @Override
    public final ViewGroup getItemsContainer() {
        return container;
    }
}
