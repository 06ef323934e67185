/*
 * Animator update listener that copies each frame's animated value onto the alpha of the one view
 * it holds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies the animated value as the alpha of a view.
 */
public final class AlphaAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public AlphaAnimatorUpdate(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The animated value must be a Float, as produced by ValueAnimator.ofFloat; otherwise the
        // cast throws ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        view.setAlpha(floatValue);
    }
}
