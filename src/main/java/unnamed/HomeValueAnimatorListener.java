/*
 * Animator update listener that passes each frame's Integer value and the stored view to
 * HomeActivity.applyAnimatedValue.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import browser.ui.activities.HomeActivity;

public final class HomeValueAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View targetView;

    public HomeValueAnimatorListener(final HomeActivity homeActivity, final View view) {
        this.targetView = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an animator that produces Integer values.
        HomeActivity.applyAnimatedValue((Integer) valueAnimator.getAnimatedValue(), this.targetView);
    }
}
