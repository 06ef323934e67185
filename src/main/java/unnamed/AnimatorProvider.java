package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Method a returns the view's in-animator, and method b returns its out-animator.
 */
public final class AnimatorProvider implements per.goweii.anylayer.c.f {
    @Override
    public final Animator a(View view) {
        return AnimatorFactory.createInAnimator(view);
    }

    @Override
    public final Animator b(View view) {
        return AnimatorFactory.createOutAnimator(view);
    }
}
