/*
 * Turns animator updates into a rotation of a circular progress bar: each frame stores an angle on
 * the bar, then redraws it through its renderer.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.norvanex.modulebase.views.circularprogressbar.CircularProgressBar;

public final class CircularProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressBar;

    public CircularProgressAnimationListener(final CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A fraction of 0.25 becomes 90 degrees, so a run from 0 to 1 sweeps a full turn.
        float fAnimatedFraction = valueAnimator.getAnimatedFraction() * 360.0f;
        CircularProgressBar bar = this.progressBar;
        bar.rotationAngle = fAnimatedFraction;
        bar.renderer.redraw();
    }
}
