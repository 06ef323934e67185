/*
 * Supplies the enter and exit animators for an AnyLayer layer by passing each view to the matching
 * AnimUtil factory method.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class AnimatorFactory4 implements per.goweii.anylayer.Layer.AnimatorCreator
{
    @Override
    public final Animator createInAnimator(final View view) {
        return anim.AnimUtil.createEnterAnimator(view);
    }
    
    @Override
    public final Animator createOutAnimator(final View view) {
        return anim.AnimUtil.createExitAnimator(view);
    }
}
