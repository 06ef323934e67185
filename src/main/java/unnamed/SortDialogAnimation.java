package unnamed;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

/**
 * The bookmark sort sheet's mask: fades in on show and out on dismiss.
 */
public final class SortDialogAnimation implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimUtil.fadeIn(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimUtil.fadeOut(target);
    }
}
