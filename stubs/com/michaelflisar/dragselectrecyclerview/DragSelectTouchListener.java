// Stand-in for DragSelectRecyclerView's com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener
// (not served): after startDragSelection(position) a finger moved over a RecyclerView selects the
// range from the start item to the item under it, scrolling the list when it nears the top or
// bottom edge (within maxScrollDistance pixels).
package com.michaelflisar.dragselectrecyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /** Told when a drag starts, when its range changes and when it finishes. */
    public interface OnDragSelectListener {
        void onSelectChange(int start, int end, boolean isSelected);
    }

    /** A listener that also hears the start and the end of a drag. */
    public interface OnAdvancedDragSelectListener extends OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectionFinished(int end);
    }

    private OnDragSelectListener selectListener;
    private int maxScrollDistance = 16;
    private boolean scrollAboveTopRegion = true;
    private boolean scrollBelowBottomRegion = true;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;
    private int lastStart = RecyclerView.NO_POSITION;
    private int lastEnd = RecyclerView.NO_POSITION;

    public DragSelectTouchListener withSelectListener(OnDragSelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public DragSelectTouchListener withMaxScrollDistance(int distance) {
        this.maxScrollDistance = distance;
        return this;
    }

    public DragSelectTouchListener withScrollAboveTopRegion(boolean enabled) {
        this.scrollAboveTopRegion = enabled;
        return this;
    }

    public DragSelectTouchListener withScrollBelowTopRegion(boolean enabled) {
        this.scrollBelowBottomRegion = enabled;
        return this;
    }

    /** Starts a drag selection at the given adapter position (the long-pressed item). */
    public void startDragSelection(int position) {
        active = true;
        start = position;
        end = position;
        lastStart = position;
        lastEnd = position;
        if (selectListener instanceof OnAdvancedDragSelectListener) {
            ((OnAdvancedDragSelectListener) selectListener).onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            reset();
            return false;
        }
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!active) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float y = e.getY();
                if (y < maxScrollDistance && scrollAboveTopRegion) {
                    rv.scrollBy(0, -Math.max(1, (int) (maxScrollDistance - y) / 2));
                } else if (y > rv.getHeight() - maxScrollDistance && scrollBelowBottomRegion) {
                    rv.scrollBy(0, Math.max(1, (int) (y - (rv.getHeight() - maxScrollDistance)) / 2));
                }
                View child = rv.findChildViewUnder(e.getX(), y);
                if (child != null) {
                    int position = rv.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && position != end) {
                        end = position;
                        notifySelectRangeChange();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                reset();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Reports what the move added to or removed from the range [start, end] since the last move. */
    private void notifySelectRangeChange() {
        if (selectListener == null || start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) {
            return;
        }
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        if (lastStart == RecyclerView.NO_POSITION || lastEnd == RecyclerView.NO_POSITION) {
            selectListener.onSelectChange(newStart, newEnd, true);
        } else {
            if (newStart > lastStart) {
                selectListener.onSelectChange(lastStart, newStart - 1, false);
            } else if (newStart < lastStart) {
                selectListener.onSelectChange(newStart, lastStart - 1, true);
            }
            if (newEnd > lastEnd) {
                selectListener.onSelectChange(lastEnd + 1, newEnd, true);
            } else if (newEnd < lastEnd) {
                selectListener.onSelectChange(newEnd + 1, lastEnd, false);
            }
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }

    private void reset() {
        boolean wasActive = active;
        int finishedAt = end;
        active = false;
        start = RecyclerView.NO_POSITION;
        end = RecyclerView.NO_POSITION;
        lastStart = RecyclerView.NO_POSITION;
        lastEnd = RecyclerView.NO_POSITION;
        if (wasActive && selectListener instanceof OnAdvancedDragSelectListener) {
            ((OnAdvancedDragSelectListener) selectListener).onSelectionFinished(finishedAt);
        }
    }
}
