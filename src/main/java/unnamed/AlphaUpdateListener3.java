/*
 * Copies each animation frame's value to the held view's alpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener3 implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public AlphaUpdateListener3(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type throws ClassCastException.
        float alpha = (Float) valueAnimator.getAnimatedValue();
        view.setAlpha(alpha);
    }
}
