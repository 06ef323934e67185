/*
 * Supplies the layer library's enter and exit animators by passing each view to the matching
 * AnimUtil factory method.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class AnimatorProvider implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public final Animator createInAnimator(View view) {
        return anim.AnimUtil.createInAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return anim.AnimUtil.createOutAnimator(view);
    }
}
