/*
 * Animator listener for a circular progress drawable. On start it marks the drawable as animating.
 * When an animation finishes after starting without having been ended, it clears the first-sweep
 * and animating flags, advances the angle offset and restarts the sweep animator.
 */
package unnamed;

import android.animation.Animator;

import com.norvanex.modulebase.views.circularprogressbar.CircularProgressDrawable;

public final class CircularProgressAnimListener extends AnimatorListenerBase {
    public final CircularProgressDrawable progressBar;

    public CircularProgressAnimListener(CircularProgressDrawable bar) {
        this.progressBar = bar;
    }

    @Override
    public final void onAnimationDone() {
        if (isStarted && !isEnded) {
            CircularProgressDrawable drawable = progressBar;
            drawable.firstSweep = false;
            drawable.animating = false;
            // Example: with minSweepAngle 20 the offset grows by 340 degrees per completed cycle.
            drawable.angleOffset = drawable.angleOffset + (float) (360 - drawable.minSweepAngle);
            drawable.sweepAnimator.start();
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        progressBar.animating = true;
    }
}
