package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Enter and exit animators for dialogs, popups, sheets and panels: fade, zoom, slide from the
 * bottom or the sides.
 */
public class AnimUtil {
    private static final long DURATION = 220;

    private static Animator zoom(View target, float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(target, View.ALPHA, fromAlpha, toAlpha));
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(DURATION);
        return set;
    }

    private static Animator slideY(View target, boolean in) {
        float height = target.getHeight() > 0 ? target.getHeight() : target.getResources().getDisplayMetrics().heightPixels;
        ObjectAnimator animator = in
                ? ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, height, 0f)
                : ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), height);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /** Slides in from the left (side -1) or the right (side 1). */
    private static Animator slideX(View target, int side) {
        float width = target.getWidth() > 0 ? target.getWidth() : target.getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_X, side * width, 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    private static Animator pulseOf(View target) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, View.SCALE_X, 1f, 1.1f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 1f, 1.1f, 1f));
        set.setDuration(400);
        return set;
    }

    public static Animator fadeIn(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    }

    public static Animator fadeOut(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f);
    }

    public static Animator inAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator createInAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator createInAnim(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator enterAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator createEnterAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator centerInAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator popupInAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator createPopupInAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator scaleIn(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator popIn(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator showAnimator(View target) {
        return zoom(target, 0.9f, 1f, 0f, 1f);
    }

    public static Animator outAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator createOutAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator createOutAnim(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator exitAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator createExitAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator createExitAnim(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator centerOutAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator createPopupOutAnimator(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator scaleOut(View target) {
        return zoom(target, 1f, 0.9f, target.getAlpha(), 0f);
    }

    public static Animator bottomInAnimator(View target) {
        return slideY(target, true);
    }

    public static Animator createBottomInAnimator(View target) {
        return slideY(target, true);
    }

    public static Animator createBottomInAnim(View target) {
        return slideY(target, true);
    }

    public static Animator createListInAnimator(View target) {
        return slideY(target, true);
    }

    public static Animator createGridInAnimator(View target) {
        return slideY(target, true);
    }

    public static Animator createPadInAnimator(View target) {
        return slideY(target, true);
    }

    public static Animator createBottomOutAnimator(View target) {
        return slideY(target, false);
    }

    public static Animator createBottomOutAnim(View target) {
        return slideY(target, false);
    }

    public static Animator createListOutAnimator(View target) {
        return slideY(target, false);
    }

    public static Animator createGridOutAnimator(View target) {
        return slideY(target, false);
    }

    public static Animator createPadOutAnimator(View target) {
        return slideY(target, false);
    }

    public static Animator slideInLeft(View target) {
        return slideX(target, -1);
    }

    public static Animator slideInRight(View target) {
        return slideX(target, 1);
    }

    public static Animator pulse(View target) {
        return pulseOf(target);
    }
}
