package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a supplies the enter animator and b the exit animator.
 */
public final class AnimatorFactory2 implements per.goweii.anylayer.c.f {
    public AnimatorFactory2() {
    }

    @Override
    public final Animator a(View target) {
        return AnimatorFactory.createEnterAnimator(target);
    }

    @Override
    public final Animator b(View target) {
        return AnimatorFactory.createExitAnimator(target);
    }
}
