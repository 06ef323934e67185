/*
 * Supplies the enter and exit animators for a layer by handing each view to the matching AnimUtil
 * factory method.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * 浮层进入/退出动画创建器。
 */
public final class LayerAnimatorFactory implements per.goweii.anylayer.Layer.AnimatorCreator {

    @Override
    public final Animator createInAnimator(View view) {
        return anim.AnimUtil.createInAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return anim.AnimUtil.createOutAnimator(view);
    }
}
