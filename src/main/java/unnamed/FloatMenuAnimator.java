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
     * Fades to transparent while sliding down, both starting from the view's current values.
     */
    @Override
    public final Animator createInAnimator(View view) {
        DecelerateInterpolator translationInterpolator = new DecelerateInterpolator();
        DecelerateInterpolator alphaInterpolator = new DecelerateInterpolator();
        // About 10% of the measured height. For example, 200 px gives a 20 px slide.
        float h = ((float) view.getMeasuredHeight()) * 0.100000024F;
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", view.getAlpha(), 0.0f);
        alpha.setInterpolator(alphaInterpolator);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), h);
        translation.setInterpolator(translationInterpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alpha, translation);
        return animatorSet;
    }
}
