/*
 * Supplies the anylayer Layer with its show and hide animations by delegating both to AnimUtil's
 * enter and exit animator factories.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class AnimatorFactory2 implements per.goweii.anylayer.Layer.AnimatorCreator {
    public AnimatorFactory2() {
    }

    @Override
    public final Animator createInAnimator(View target) {
        return anim.AnimUtil.createEnterAnimator(target);
    }

    @Override
    public final Animator createOutAnimator(View target) {
        return anim.AnimUtil.createExitAnimator(target);
    }
}
