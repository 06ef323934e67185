/*
 * Snaps the view's translationX back to 0 when the slide-out animator ends, so the content returns
 * to place after the gesture was reported. The other callbacks do nothing, and a cancelled
 * animator still reaches onAnimationEnd.
 */
package com.norvanex.modulebase.views;

import android.animation.Animator;
import android.view.View;

final class SlideEndResetListener implements Animator.AnimatorListener {
    private final View view;

    SlideEndResetListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animator it) {
    }

    @Override
    public final void onAnimationCancel(Animator it) {
    }

    @Override
    public final void onAnimationStart(Animator it) {
    }

    @Override
    public final void onAnimationEnd(Animator it) {

        try {
            view.setTranslationX(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
