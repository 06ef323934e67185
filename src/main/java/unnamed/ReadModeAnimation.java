package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Enter (a) and exit (b) animators for the read-mode layer, both built by AnimatorFactory.
 */
public final class ReadModeAnimation implements per.goweii.anylayer.c.f {
    @Override
    public final Animator a(View view) {
        return AnimatorFactory.createEnterAnimator(view);
    }

    @Override
    public final Animator b(View view) {
        return AnimatorFactory.createExitAnimator(view);
    }
}
