package unnamed;

import android.view.View;

import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener;
import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

/**
 * Item listener of the image viewer's multi-select grid: a tap toggles the image, a long press
 * starts a drag selection from it.
 */
public final class DragStartListener implements PhotoSortrActivity.PhotoItemListener {
    public final PhotoSortrActivity activity;
    public final DragSelectTouchListener dragManager;

    public DragStartListener(PhotoSortrActivity activity, DragSelectTouchListener dragManager) {
        this.activity = activity;
        this.dragManager = dragManager;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.multiAdapter.toggleSelection(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        dragManager.startDragSelection(position);
    }
}
