package unnamed;

import android.view.View;

/**
 * Runs one of two tasks: fitting the text scale of a clock view, or posting
 * a vsync callback again.
 */
public final class DispatchRunnable implements Runnable {

    /** Kind that fits the text scale of a {@link ClockViewHolder}. */
    public static final int KIND_PICK_TEXT_SIZE = 0;

    /**
     * Kind 0 needs a ClockViewHolder target. Any other kind needs a
     * TimingController.FrameCallback.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case KIND_PICK_TEXT_SIZE:
                pickTextSize();
                break;
            default:
                ((TimingController.FrameCallback) target).choreographer.postVsyncCallback((TimingController.FrameCallback) target);
                break;
        }
    }

    private void pickTextSize() {
        ClockViewHolder holder = (ClockViewHolder) target;
        View scaleView = holder.container;
        // Does nothing until lastHeight is positive and the area inside the padding has positive
        // width and height.
        if (holder.lastHeight <= 0) return;
        int width = scaleView.getWidth() - scaleView.getPaddingLeft() - scaleView.getPaddingRight();
        int availableHeight = scaleView.getHeight() - scaleView.getPaddingTop() - scaleView.getPaddingBottom();
        if (width <= 0 || availableHeight <= 0) return;
        float scale;
        // If full size fits, the search is skipped.
        if (holder.fitsHeight(1f, width, availableHeight)) {
            scale = 1f;
        } else {
            // Binary search for the largest scale that still fits
            float lo = 0.55f, hi = 1f;
            scale = lo;
            // Eight halvings narrow the 0.45 range to about 0.0018. If no midpoint fits, the scale
            // stays at the 0.55 floor.
            for (int i = 0; i < 8; i++) {
                float mid = (lo + hi) / 2f;
                if (holder.fitsHeight(mid, width, availableHeight)) {
                    lo = mid;
                    scale = mid;
                } else {
                    hi = mid;
                }
            }
        }
        holder.scaleText(scale);
    }
}
