/*
 * Picks layer animators by a flag fixed at construction: the pad animators when padMode is true,
 * otherwise AnimUtil's enter and exit animators.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.view.View;

public final class SelectableAnimatorFactory implements per.goweii.anylayer.Layer.AnimatorCreator {

    public final boolean padMode;

    public SelectableAnimatorFactory(boolean padMode) {
        this.padMode = padMode;
    }

    @Override
    public final Animator createInAnimator(View target) {
        if (padMode) {
            return AnimUtil.createPadInAnimator(target);
        }
        // Non-pad animations get a fixed 200 ms duration; the pad ones keep whatever AnimUtil
        // sets.
        return AnimUtil.createEnterAnimator(target).setDuration(200L);
    }

    @Override
    public final Animator createOutAnimator(View target) {
        if (padMode) {
            return AnimUtil.createPadOutAnimator(target);
        }
        return AnimUtil.createExitAnimator(target).setDuration(200L);
    }
}
