/*
 * Animation-end hook that moves a circular progress delegate into its next cycle. It sets the
 * delegate to appearing, advances the rotation offset by one sweep step, picks the next palette
 * color, applies it to the parent's paint and starts the grow animator again.
 */
package unnamed;

import com.norvanex.modulebase.views.circularprogressbar.CircularProgressDelegate;

public final class CircularProgressTicker extends AnimationEndListener {
    public final CircularProgressDelegate delegate;

    public CircularProgressTicker(CircularProgressDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationFinished() {
        // A run that never started, or one that was cancelled, does not start a new cycle.
        if (this.started && !this.cancelled) {
            CircularProgressDelegate progressDelegate = this.delegate;
            progressDelegate.appearing = true;
            progressDelegate.rotationOffset += (float) progressDelegate.sweepStep;
            // Move on to the next color, wrapping around at the end of the palette
            progressDelegate.colorIndex = (progressDelegate.colorIndex + 1) % progressDelegate.colors.length;
            // With four colors, index 3 becomes (3 + 1) % 4 = 0, so the first color is used again.
            progressDelegate.currentColor = progressDelegate.colors[progressDelegate.colorIndex];
            progressDelegate.parent.paint.setColor(progressDelegate.currentColor);
            progressDelegate.growAnimator.start();
        }
    }
}
