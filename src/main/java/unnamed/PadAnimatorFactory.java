package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Enter and exit animators for the anchored pad-mode dialog.
 */
public final class PadAnimatorFactory implements per.goweii.anylayer.c.f {
    @Override
    public final Animator a(View target) {
        return AnimatorFactory.createPadEnter(target);
    }

    @Override
    public final Animator b(View target) {
        return AnimatorFactory.createPadExit(target);
    }
}
