/*
 * Supplies AnimUtil's pad enter and exit animators to a layer; buildDialog uses it for the
 * anchored pad-mode dialog.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.view.View;

public final class PadAnimatorFactory implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public final Animator createInAnimator(View target) {
        return AnimUtil.createPadInAnimator(target);
    }

    @Override
    public final Animator createOutAnimator(View target) {
        return AnimUtil.createPadOutAnimator(target);
    }
}
