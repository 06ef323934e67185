/*
 * Copies each animation frame's value onto a view's alpha, so the view fades as the animator runs.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public AlphaUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        Object animatedValue = it.getAnimatedValue();
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other value
        // type throws ClassCastException.
        float floatValue = ((Float) animatedValue).floatValue();
        this.view.setAlpha(floatValue);
    }
}
