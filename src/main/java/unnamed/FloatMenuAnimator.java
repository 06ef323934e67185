/*
 * Supplies the enter and exit animators for the popup's layer. Entry fades the view in while
 * sliding it up from slightly below its resting place. Exit is delegated to AnimUtil.fadeIn.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class FloatMenuAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    public FloatMenuAnimator() {
    }

    @Override
    public final Animator createOutAnimator(View view) {
        return anim.AnimUtil.fadeIn(view);
    }

    /**
     * Fades in from transparent while sliding up into its resting position.
     */
    @Override
    public final Animator createInAnimator(View view) {
        DecelerateInterpolator translationInterpolator = new DecelerateInterpolator();
        DecelerateInterpolator alphaInterpolator = new DecelerateInterpolator();
        // The start offset is about a tenth of the measured height, so a 200 px tall menu starts
        // roughly 20 px lower. An unmeasured view gives a zero offset, and only the fade remains.
        float h = ((float) view.getMeasuredHeight()) * 0.100000024F;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alpha.setInterpolator(alphaInterpolator);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", h, 0.0f);
        translation.setInterpolator(translationInterpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators start together, each easing out with its own DecelerateInterpolator.
        animatorSet.playTogether(alpha, translation);
        return animatorSet;
    }
}
