package unnamed;

import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor;
import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

import java.util.Set;

/**
 * Selection side of the image viewer's drag-to-select grid: reads and changes the grid adapter's
 * selected positions.
 */
public final class DragSelectionHandler implements DragSelectionProcessor.ISelectionHandler {
    public final PhotoSortrActivity activity;

    public DragSelectionHandler(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public Set<Integer> getSelection() {
        return activity.multiAdapter.getSelectedPositions();
    }

    @Override
    public boolean isSelected(int index) {
        return activity.multiAdapter.getSelectedPositions().contains(index);
    }

    @Override
    public void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart) {
        activity.multiAdapter.setRangeSelected(start, end, isSelected);
    }
}
