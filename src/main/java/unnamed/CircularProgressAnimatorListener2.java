/*
 * Drives a shrinking progress arc from a ValueAnimator. On each frame it moves the delegate's
 * current sweep angle from its maximum toward its minimum by the animated fraction and redraws the
 * drawable. Near the end of the run, and only when the delegate has more than one color, it also
 * fades the paint from the current color toward the next color in the list, wrapping around at the
 * end.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.norvanex.modulebase.views.circularprogressbar.ProgressAnimationDelegate;
import com.norvanex.modulebase.views.circularprogressbar.ProgressArcDrawable;

public final class CircularProgressAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressAnimationDelegate delegate;

    public CircularProgressAnimatorListener2(final ProgressAnimationDelegate progressAnimationDelegate) {
        this.delegate = progressAnimationDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        ProgressAnimationDelegate delegate = this.delegate;
        int maxSweepAngle = delegate.maxSweepAngle;
        // With max 300, min 20 and fraction 0.5 this gives 300 - 0.5 * 280 = 160.
        delegate.currentSweepAngle = maxSweepAngle - animatedFraction * (maxSweepAngle - delegate.minSweepAngle);
        ProgressArcDrawable drawable = delegate.drawable;
        drawable.redraw();
        long duration = valueAnimator.getDuration();
        // Uses raw play time over duration rather than the interpolated fraction, so the color
        // blend follows elapsed time.
        float playedFraction = (float) valueAnimator.getCurrentPlayTime() / duration;
        int[] colors = delegate.colors;
        // Blend towards the next color during the last 30% of the animation
        if (colors.length > 1 && playedFraction > 0.7f) {
            int currentColor = delegate.currentColor;
            int nextColor = colors[(delegate.colorIndex + 1) % colors.length];
            // The modulo wraps the last color back to the first; a played fraction of 0.85 gives
            // (0.85 - 0.7) / 0.3 = 0.5, a halfway blend.
            int iIntValue = (Integer) ProgressAnimationDelegate.COLOR_EVALUATOR.evaluate((playedFraction - 0.7f) / 0.3f, currentColor, nextColor);
            drawable.paint.setColor(iIntValue);
        }
    }
}
