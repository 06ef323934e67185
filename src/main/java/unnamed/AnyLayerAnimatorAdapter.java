package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Enter animators come from a and exit animators from b, both built by AnimUtil.
 */
public final class AnyLayerAnimatorAdapter implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View view) {
        return anim.AnimUtil.createInAnimator(view);
    }

    @Override
    public Animator createOutAnimator(View view) {
        return anim.AnimUtil.createOutAnimator(view);
    }
}
