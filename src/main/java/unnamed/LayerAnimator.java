package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Pad in/out animators, set on the anchored layer in showLayer.
 */
public final class LayerAnimator implements per.goweii.anylayer.c.f {
    @Override
    public Animator a(View target) {
        return AnimatorFactory.createPadInAnimator(target);
    }

    @Override
    public Animator b(View target) {
        return AnimatorFactory.createPadOutAnimator(target);
    }
}
