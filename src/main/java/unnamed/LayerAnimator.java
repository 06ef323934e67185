/*
 * Supplies a layer's enter and exit animators by handing the target view to AnimUtil's pad-style
 * in and out animators.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class LayerAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return anim.AnimUtil.createPadInAnimator(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return anim.AnimUtil.createPadOutAnimator(target);
    }
}
