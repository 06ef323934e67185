package unnamed;

import android.animation.Animator;
import android.view.View;

public final class DialogAnimatorProvider implements per.goweii.anylayer.Layer.AnimatorCreator {

    /**
     * a builds the in-animator and b the out-animator for the given view, each via
     * AnimUtil.
     */
    @Override
    public final Animator createInAnimator(View target) {
        return anim.AnimUtil.createInAnimator(target);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return anim.AnimUtil.createOutAnimator(view);
    }
}
