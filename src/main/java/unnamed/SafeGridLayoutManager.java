package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SafeGridLayoutManager extends GridLayoutManager {
    // Index errors thrown during layout are logged instead of crashing.
    @Override
    public final void s0(RecyclerView.u recycler, RecyclerView.z state) {
        try {
            // Only IndexOutOfBoundsException is absorbed. That layout pass is dropped, and other
            // exceptions still propagate.
            super.s0(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public SafeGridLayoutManager(int i) {
        super(i);
    }
}
