/*
 * Animator listener that runs a CircularProgressBar backwards. Each frame sets progress to one
 * minus the animated fraction, then asks the bar's invalidator to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.norvanex.modulebase.views.circularprogressbar.CircularProgressBar;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircularProgressBar progressView;

    public ProgressAnimationListener(final CircularProgressBar progressView) {
        this.progressView = progressView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        // An animated fraction of 0.25 gives a progress of 0.75, and the progress reaches 0 at the
        // end.
        progressView.progress = 1.0f - animator.getAnimatedFraction();
        Invalidator invalidator = progressView.invalidator;
        invalidator.invalidate();
    }
}
