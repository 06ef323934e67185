package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import per.goweii.anylayer.Layer;

/**
 * Content animation of a dialog layer: the content fades in when shown and out when dismissed.
 */
public final class FadeAnimation implements Layer.AnimatorCreator {

    @Override
    public Animator createInAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0.0f, 1.0f).setDuration(200L);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 1.0f, 0.0f).setDuration(200L);
    }
}
