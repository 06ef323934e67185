/*
 * A grid layout manager that prints and skips an IndexOutOfBoundsException raised while laying out
 * children, instead of letting it propagate.
 */
package browser.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MenuGridLayoutManager
extends GridLayoutManager {
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // MenuLoader refills box.menuItems in place, so a layout pass can see the list size
            // differ from what was last laid out. That exception ends only this pass.
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public MenuGridLayoutManager(android.content.Context context, int spanCount) {
        super(context, spanCount);
    }
}
