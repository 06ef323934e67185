// Stand-in for DragSelectRecyclerView's com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor
// (not served): turns the range changes of a DragSelectTouchListener into selection updates on a
// SelectionHandler, following a Mode.
package com.michaelflisar.dragselectrecyclerview;

import java.util.HashSet;
import java.util.Set;

public class DragSelectionProcessor implements DragSelectTouchListener.OnAdvancedDragSelectListener {

    public enum Mode {
        /** Every item the drag covers becomes selected; items it leaves again are deselected. */
        Simple,
        /** Items covered take the opposite of the first item's state; items left get their old state back. */
        FirstItemDependentToggleAndUndo
    }

    /** The adapter side: what is selected now, and how to change a range. */
    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler selectionHandler;
    private Mode mode = Mode.Simple;
    private HashSet<Integer> originalSelection;
    private boolean firstWasSelected;

    public DragSelectionProcessor(ISelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    public DragSelectionProcessor withMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public void onSelectionStarted(int start) {
        originalSelection = new HashSet<>(selectionHandler.getSelection());
        firstWasSelected = originalSelection.contains(start);
        if (mode == Mode.FirstItemDependentToggleAndUndo) {
            selectionHandler.updateSelection(start, start, !firstWasSelected, true);
        } else {
            selectionHandler.updateSelection(start, start, true, true);
        }
    }

    @Override
    public void onSelectionFinished(int end) {
        originalSelection = null;
    }

    @Override
    public void onSelectChange(int start, int end, boolean isSelected) {
        if (mode == Mode.FirstItemDependentToggleAndUndo && originalSelection != null) {
            for (int i = start; i <= end; i++) {
                // Covered items take the toggled state; uncovered ones go back to what they were.
                boolean state = isSelected ? !firstWasSelected : originalSelection.contains(i);
                selectionHandler.updateSelection(i, i, state, false);
            }
        } else {
            selectionHandler.updateSelection(start, end, isSelected, false);
        }
    }
}
