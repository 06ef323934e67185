package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a returns the show animator and b the dismiss animator, both built by AnimUtil.
 */
public final class AnimatorFactory3 implements per.goweii.anylayer.Layer.AnimatorCreator {
    public AnimatorFactory3() {
    }

    @Override
    public final Animator createInAnimator(View view) {
        return anim.AnimUtil.showAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return anim.AnimUtil.outAnimator(view);
    }
}
