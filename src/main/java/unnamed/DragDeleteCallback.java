/*
 * Drives long-press drag inside a folder's item list shown in a dialog. Dragging reorders items
 * through the adapter and reveals two drop targets. On each drag frame, onChildDraw tests whether
 * the dragged item's center lies over the delete or the remove target and records the result in
 * dropZone. When the item is released, clearView acts on dropZone: delete drops the child from the
 * folder, and remove takes it out of the folder and puts it into the home list.
 * getAnimationDuration also reads dropZone, and clearView resets it after each release.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.beans.HomeItem;
import com.norvanex.rainhome.widget.RainHomeView;

public final class DragDeleteCallback extends ItemTouchHelper.Callback {
    /**
     * Supplies the folder item, its listener and the Context that onChildDraw and clearView read.
     */
    public final HomeItemConfig itemContext;
    public final HomeAdapter adapter;
    public final TextView deleteView;
    public final TextView removeView;
    /**
     * Written on every drag frame, read on release and for the animation duration, then reset to 0
     * at the end of clearView.
     */
    public int dropZone = 0; // 0: None, 1: Delete, 2: Remove
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DragDeleteCallback(HomeItemConfig context, HomeAdapter adapter, TextView deleteView, TextView removeView, per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.itemContext = context;
        this.adapter = adapter;
        this.deleteView = deleteView;
        this.removeView = removeView;
        this.dialog = dialog;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 15 is 1|2|4|8, the four ItemTouchHelper direction bits; swipe flags are 0, so swiping is
        // disabled and onSwiped stays empty.
        int dragFlags = 15; // up | down | left | right
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
        // holder at its new position.
        adapter.moveItem(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 2: dragging
        if (actionState == 2) {
            // Enlarges the picked-up item and shows both targets at the 0.7 alpha that onChildDraw
            // uses for an unhighlighted target; clearView hides them again.
            if (viewHolder != null) {
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }
            deleteView.setVisibility(View.VISIBLE);
            removeView.setVisibility(View.VISIBLE);
            deleteView.setAlpha(0.7f);
            removeView.setAlpha(0.7f);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Context context = itemContext.context;
        // super applies the dX/dY translation before the drop-target check below.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        // 2: dragging
        if (actionState == 2) {
            // The RecyclerView's own offset is added so the center can be compared with the
            // targets' getX/getY in isPointInView; e.g. RecyclerView x 0, child left 100, width 80
            // and dX 50 give itemCenterX 0+100+50+40 = 190.
            float itemLeft = recyclerView.getX() + itemView.getLeft() + dX;
            float itemCenterX = itemLeft + itemView.getWidth() / 2f;
            float itemTop = recyclerView.getY() + itemView.getTop() + dY;
            float itemCenterY = itemTop + itemView.getHeight() / 2f;
            // Delete is tested first, so if both targets cover the center, Delete wins.
            if (isPointInView(deleteView, itemCenterX, itemCenterY)) {
                dropZone = 1; // Delete
                // Highlight Delete
                deleteView.setAlpha(1.0f);
                deleteView.setScaleX(1.1f);
                deleteView.setScaleY(1.1f);
                deleteView.setText(context.getString(R.string.label_delete_zone_release));
                // Reset Remove
                removeView.setAlpha(0.7f);
                removeView.setScaleX(1.0f);
                removeView.setScaleY(1.0f);
                removeView.setText(context.getString(R.string.label_remove_zone));
            } else if (isPointInView(removeView, itemCenterX, itemCenterY)) {
                dropZone = 2; // Remove
                // Highlight Remove
                removeView.setAlpha(1.0f);
                removeView.setScaleX(1.1f);
                removeView.setScaleY(1.1f);
                removeView.setText(context.getString(R.string.label_remove_zone_release));
                // Reset Delete
                deleteView.setAlpha(0.7f);
                deleteView.setScaleX(1.0f);
                deleteView.setScaleY(1.0f);
                deleteView.setText(context.getString(R.string.delete));
            } else {
                dropZone = 0;
                // Reset both
                deleteView.setAlpha(0.7f);
                deleteView.setScaleX(1.0f);
                deleteView.setScaleY(1.0f);
                deleteView.setText(context.getString(R.string.delete));

                removeView.setAlpha(0.7f);
                removeView.setScaleX(1.0f);
                removeView.setScaleY(1.0f);
                removeView.setText(context.getString(R.string.label_remove_zone));
            }
            // The dragged item fades to half opacity while it is over either target.
            itemView.setAlpha(dropZone != 0 ? 0.5f : 1.0f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final HomeItem parent = itemContext.item;
        // The listener must be a RainHomeView.FolderListener, or the cast fails on every release.
        final RainHomeView.FolderListener listener = (RainHomeView.FolderListener) itemContext.listener;
        final Context context = itemContext.context;
        
        // After super resets the item, the scale and alpha from dragging are undone and both
        // targets go to GONE, which also makes isPointInView false for them until the next drag
        // shows them again.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        viewHolder.itemView.setAlpha(1.0f);
        deleteView.setVisibility(View.GONE);
        removeView.setVisibility(View.GONE);

        if (dropZone == 1) { // Delete
            // The position is checked against NO_POSITION and the child list size before removal;
            // the dialog closes once the folder is empty, and onFolderChanged runs after every
            // successful delete.
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && parent.getChild() != null && position < parent.getChild().size()) {
                parent.getChild().remove(position);
                adapter.notifyItemRemoved(position);
                Toast.makeText(context, context.getString(R.string.msg_deleted), Toast.LENGTH_SHORT).show();
                if (parent.getChild().isEmpty()) {
                    dialog.dismiss(true);
                }
                listener.onFolderChanged();
            }
        } else if (dropZone == 2) { // Remove
            // Remove takes the child out of the folder just as delete does and then places it in
            // the home data list.
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && parent.getChild() != null && position < parent.getChild().size()) {
                HomeItem itemToRemove = parent.getChild().get(position);
                parent.getChild().remove(position);
                adapter.notifyItemRemoved(position);
                Toast.makeText(context, context.getString(R.string.msg_removed_from_folder), Toast.LENGTH_SHORT).show();
                if (parent.getChild().isEmpty()) {
                    dialog.dismiss(true);
                }
                // If listener.item still has children, the removed item is inserted just after the
                // folder (folder at 3 puts it at 4); otherwise it replaces the folder's slot
                // (index 3 becomes the item). It is appended when the folder is not found in the
                // list.
                int parentIndex = RainHomeView.getDataList(listener.rainHomeView).indexOf(listener.item);
                if (listener.item.getChild() != null && !listener.item.getChild().isEmpty()) {
                    if (parentIndex != -1)
                        RainHomeView.getDataList(listener.rainHomeView).add(parentIndex + 1, itemToRemove);
                    else RainHomeView.getDataList(listener.rainHomeView).add(itemToRemove);
                } else {
                    if (parentIndex != -1)
                        RainHomeView.getDataList(listener.rainHomeView).set(parentIndex, itemToRemove);
                    else RainHomeView.getDataList(listener.rainHomeView).add(itemToRemove);
                }
                // The home adapter is refreshed only if present, then triggerUpload runs.
                if (RainHomeView.getAdapter(listener.rainHomeView) != null)
                    RainHomeView.getAdapter(listener.rainHomeView).notifyDataSetChanged();
                RainHomeView.triggerUpload(listener.rainHomeView);
            }
        }
        // Cleared so the next drag starts with no target selected.
        dropZone = 0;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // While a target is selected the release animation is given duration 0, so the item does
        // not glide back to its slot before clearView removes it.
        if (dropZone != 0) return 0;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    /**
     * Bounds are inclusive and use the view's getX/getY; a null or non-VISIBLE view never matches.
     * For example, a view at x 10 and width 50 contains x 10 through 60.
     */
    public static boolean isPointInView(View view, float x, float y) {
        return view != null && view.getVisibility() == View.VISIBLE &&
                x >= view.getX() && x <= view.getX() + view.getWidth() &&
                y >= view.getY() && y <= view.getY() + view.getHeight();
    }
}
