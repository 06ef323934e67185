package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a returns the show animator and b the dismiss animator, both built by AnimatorFactory.
 */
public final class AnimatorFactory3 implements per.goweii.anylayer.c.f {
    public AnimatorFactory3() {
    }

    @Override
    public final Animator a(View view) {
        return AnimatorFactory.createShow(view);
    }

    @Override
    public final Animator b(View view) {
        return AnimatorFactory.createDismiss(view);
    }
}
