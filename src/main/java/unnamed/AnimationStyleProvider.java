package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a(...) supplies the in animator and b(...) the out animator, both from AnimUtil.
 */
public final class AnimationStyleProvider implements per.goweii.anylayer.Layer.AnimatorCreator {

    @Override
    public final Animator createInAnimator(View contentView) {
        return anim.AnimUtil.createInAnimator(contentView);
    }

    @Override
    public final Animator createOutAnimator(View contentView) {
        return anim.AnimUtil.createOutAnimator(contentView);
    }
}
