package unnamed;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

/**
 * The bookmark sort sheet itself: enters and leaves with the app's dialog animators.
 */
public final class SortDialogCallback implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimUtil.createInAnimator(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimUtil.createOutAnimator(target);
    }
}
