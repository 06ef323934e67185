package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.util.Collections;

/**
 * Long-press drag in DragActivity's icon grid: the icon takes its new place in launcherIcons, the
 * order saveHomeIcons stores when the screen closes.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final DragActivity activity;

    public ItemTouchCallback(DragActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from < 0 || to < 0) {
            return false;
        }
        Collections.swap(DragActivity.launcherIcons, from, to);
        activity.iconAdapter.notifyItemMoved(from, to);
        activity.dirty = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
