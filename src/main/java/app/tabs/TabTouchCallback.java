/*
 * Passes ItemTouchHelper drag and swipe gestures to a TouchActionListener as adapter positions.
 * Drag and swipe stay off until their setters enable them. setListener must be called before any
 * gesture reaches onMove or onSwiped. Allowed directions follow the RecyclerView's layout manager.
 */
package app.tabs;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TabTouchCallback extends ItemTouchHelper.Callback {

    public interface TouchActionListener {
        void onMove(int from, int to);

        void onSwiped(int position);
    }

    private TouchActionListener listener;
    private boolean longPressDragEnabled = false;
    private boolean swipeEnabled = false;

    public void setListener(TouchActionListener listener) {
        this.listener = listener;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    /**
     * Always accepts the move, so the listener must reorder its data to match the positions it
     * receives.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder viewHolder,
                     RecyclerView.ViewHolder target) {
        listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the grid check must come first. A grid
     * allows drag in all four directions and horizontal swipe.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        RecyclerView.LayoutManager lm =
                recyclerView.getLayoutManager();

        if (lm instanceof GridLayoutManager) {
            // 网格：可交换位置
            return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP
                            | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT,   // drag
                    ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT    // swipe
            );
        } else if (lm instanceof LinearLayoutManager) {
            // 列表：可交换位置
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            // A list drags along its orientation and swipes across it, so a vertical list drags up
            // and down and swipes left and right.
            int dragFlags;
            int swipeFlags;
            switch (llm.getOrientation()) {
                case RecyclerView.HORIZONTAL:
                    swipeFlags = ItemTouchHelper.UP
                            | ItemTouchHelper.DOWN;    // swipe
                    dragFlags = ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT;    // drag
                    break;

                case RecyclerView.VERTICAL:
                    swipeFlags = ItemTouchHelper.LEFT
                            | ItemTouchHelper.RIGHT;  // swipe
                    dragFlags = ItemTouchHelper.UP
                            | ItemTouchHelper.DOWN;     // drag
                    break;

                default:
                    swipeFlags = 0;
                    dragFlags = 0;
                    break;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }

        // Any other layout manager gets no flags, so its items can be neither dragged nor swiped.
        return 0;
    }
}
