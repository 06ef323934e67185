package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SafeGridLayoutManager extends GridLayoutManager {
    // Index errors thrown during layout are logged instead of crashing.
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is absorbed. That layout pass is dropped, and other
            // exceptions still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public SafeGridLayoutManager(int i) {
        // GridLayoutManager keeps no reference to the context it is given.
        super(null, i);
    }
}
