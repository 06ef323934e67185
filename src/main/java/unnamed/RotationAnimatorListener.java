/*
 * Advances a SpinnerDrawable ring at each animation repeat. The ring's final frame is applied, its
 * current trims and rotation become the next cycle's starting values, and its color moves to the
 * next one, wrapping around. If the drawable is finishing, the flag is cleared, the animator
 * restarts with a 1332 ms duration and the arrow is hidden. Otherwise rotationCount grows by one;
 * it is reset to 0 when the animation starts.
 */
package unnamed;

import android.animation.Animator;

public final class RotationAnimatorListener implements Animator.AnimatorListener {

    public final SpinnerDrawable drawable;

    public final SpinnerDrawable.Ring animation;

    public RotationAnimatorListener(final SpinnerDrawable drawable, final SpinnerDrawable.Ring animation) {
        this.drawable = drawable;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        drawable.rotationCount = 0f;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        drawable.applyTransformation(1f, animation, true);
        animation.startingStartTrim = animation.startTrim;
        animation.startingEndTrim = animation.endTrim;
        animation.startingRotation = animation.rotation;
        // With 4 colors, index 3 wraps around to 0.
        animation.setColorIndex((animation.colorIndex + 1) % animation.colors.length);
        if (drawable.finishing) {
            drawable.finishing = false;
            animator.cancel();
            animator.setDuration(1332L);
            animator.start();
            if (animation.showArrow) {
                animation.showArrow = false;
            }
        } else {
            drawable.rotationCount += 1f;
        }
    }

}
