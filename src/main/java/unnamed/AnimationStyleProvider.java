package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * a(...) supplies the in animator and b(...) the out animator, both from AnimatorFactory.
 */
public final class AnimationStyleProvider implements per.goweii.anylayer.c.f {

    @Override
    public final Animator a(View contentView) {
        return AnimatorFactory.createInAnimator(contentView);
    }

    @Override
    public final Animator b(View contentView) {
        return AnimatorFactory.createOutAnimator(contentView);
    }
}
