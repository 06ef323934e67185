package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a returns the dialog's in-animator and b its out-animator.
 */
public final class AnimatorFactory implements per.goweii.anylayer.c.f {

    @Override
    public Animator a(View view) {
        return DialogAnimators.createInAnimator(view);
    }

    @Override
    public Animator b(View view) {
        return DialogAnimators.createOutAnimator(view);
    }
}
