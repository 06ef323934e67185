/*
 * Pinch listener that forwards each finite, non-negative scale factor, together with the focus
 * point, to owner.j.a.
 */
package unnamed;

import android.view.ScaleGestureDetector;

public final class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final yc1 owner;

    public ScaleGestureListener(yc1 scaleOwner) {
        this.owner = scaleOwner;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // NaN or infinite factors return false, leaving the event unhandled so the detector keeps
        // accumulating. A negative factor returns true but is not forwarded.
        if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
            if (scaleFactor >= 0.0f) {
                this.owner.j.a(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Accepting every gesture start lets all pinches reach onScale.
        return true;
    }
}
