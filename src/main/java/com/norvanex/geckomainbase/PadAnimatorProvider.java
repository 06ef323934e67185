package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * a gives the popup-in animator and b the popup-out one for the anchored pad panel.
 */
public class PadAnimatorProvider implements per.goweii.anylayer.c.f {
    @Override
    public Animator a(View target) {
        return AnimatorFactory.popupInAnimator(target);
    }

    @Override
    public Animator b(View target) {
        return AnimatorFactory.popupOutAnimator(target);
    }
}
