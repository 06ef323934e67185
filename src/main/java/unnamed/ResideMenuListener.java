package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.ResideSettleActivity;

import com.norvanex.modulebase.beans.MenuItemBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag handling of the side-menu editor: a menu item dragged over another takes its place in
 * ResideSettleActivity.menuItems. The trailing add button neither moves nor takes a drop.
 */
public final class ResideMenuListener extends ItemTouchHelper.Callback {
    public final ResideSettleActivity cur;

    public ResideMenuListener(ResideSettleActivity cur) {
        this.cur = cur;
    }

    private static boolean isMenuItem(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() >= 0
                && holder.getAdapterPosition() < ResideSettleActivity.menuItems.size();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!isMenuItem(viewHolder)) {
            return 0;
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (!isMenuItem(viewHolder) || !isMenuItem(target)) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        ArrayList<MenuItemBean> items = ResideSettleActivity.menuItems;
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
