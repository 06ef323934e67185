/*
 * Supplies the read-mode dialog's content animations by handing entry and exit to AnimUtil's enter
 * and exit animators for the given view.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.view.View;

public final class ReadModeAnimation implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public final Animator createInAnimator(View view) {
        return AnimUtil.createEnterAnimator(view);
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return AnimUtil.createExitAnimator(view);
    }
}
