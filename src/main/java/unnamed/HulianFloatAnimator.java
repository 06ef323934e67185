package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a returns the entry animator for the target view and b returns the exit animator.
 */
public final class HulianFloatAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return anim.AnimUtil.createInAnimator(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return anim.AnimUtil.createOutAnimator(target);
    }
}
