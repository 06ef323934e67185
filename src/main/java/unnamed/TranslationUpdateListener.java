/*
 * Moves a frame sideways as an animation runs by copying each animated value into its X
 * translation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FrameLayout frame;

    public TranslationUpdateListener(FrameLayout frameLayout) {
        this.frame = frameLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, for example from ValueAnimator.ofFloat; any
        // other type makes this cast throw.
        frame.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
