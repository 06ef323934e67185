package unnamed;

import android.animation.Animator;
import android.view.View;

public final class AnimatorFactory4 implements per.goweii.anylayer.c.f
{
    @Override
    public final Animator a(final View view) {
        return AnimatorFactory.createEnterAnimator(view);
    }
    
    @Override
    public final Animator b(final View view) {
        return AnimatorFactory.createExitAnimator(view);
    }
}
