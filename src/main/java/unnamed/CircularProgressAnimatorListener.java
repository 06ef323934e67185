/*
 * Turns each frame of a ValueAnimator into a progress value on the circular progress bar, then
 * asks the bar's renderer to redraw.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class CircularProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.norvanex.modulebase.views.circularprogressbar.CircularProgressBar progressBar;

    public CircularProgressAnimatorListener(final com.norvanex.modulebase.views.circularprogressbar.CircularProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        float progressFloat = it.getAnimatedFraction();
        int maxValue = progressBar.maxValue;
        float finalProgress;
        if (progressBar.indeterminate) {
            // In indeterminate mode minValue is ignored, so the fraction scales over 0..maxValue.
            finalProgress = progressFloat * maxValue;
        } else {
            int minValue = progressBar.minValue;

            // Maps the fraction 0..1 onto minValue..maxValue; for example, fraction 0.5 with min
            // 20 and max 100 gives 0.5*80+20 = 60.
            finalProgress = progressFloat * (maxValue - minValue) + minValue;
        }
        progressBar.progress = finalProgress;
        progressBar.renderer.refresh();
    }
}
