/*
 * Supplies the in and out animators for a layer's content by passing the view to AnimUtil;
 * createDialog installs it on the subscription sheet.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class AnimatorFactory implements per.goweii.anylayer.Layer.AnimatorCreator {

    @Override
    public Animator createInAnimator(View view) {
        return anim.AnimUtil.createInAnimator(view);
    }

    @Override
    public Animator createOutAnimator(View view) {
        return anim.AnimUtil.createOutAnimator(view);
    }
}
