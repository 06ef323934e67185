package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Enter animators come from a and exit animators from b, both built by AnimatorFactory.
 */
public final class AnyLayerAnimatorAdapter implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View view) {
        return AnimatorFactory.createInAnimator(view);
    }

    @Override
    public Animator createOutAnimator(View view) {
        return AnimatorFactory.createOutAnimator(view);
    }
}
