/*
 * Animator update listener that copies each animated float into the switch view's K field and
 * invalidates the view so that it redraws with the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.pelmetra.blurview.widget.BlurSwitchButtonView;

public final class ThumbAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final BlurSwitchButtonView switchView;

    public ThumbAnimatorListener(BlurSwitchButtonView blurSwitchButtonView) {
        this.switchView = blurSwitchButtonView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = BlurSwitchButtonView.B0;
        // The cast needs a float animator, such as one made by ValueAnimator.ofFloat; any other
        // value type throws ClassCastException.
        float floatValue = (Float) valueAnimator.getAnimatedValue();
        BlurSwitchButtonView blurSwitchButtonView = this.switchView;
        blurSwitchButtonView.K = floatValue;
        blurSwitchButtonView.invalidate();
    }
}
