package unnamed;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

/** The bottom sheet's enter and exit animations (AnimUtil), as the app's other sheets use. */
public final class DialogAnimatorCreator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimUtil.enterAnimator(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimUtil.exitAnimator(target);
    }
}
