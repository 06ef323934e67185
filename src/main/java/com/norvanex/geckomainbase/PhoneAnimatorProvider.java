package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * a gives the bottom slide-in animator and b the slide-out one for the phone dialog.
 */
public class PhoneAnimatorProvider implements per.goweii.anylayer.c.f {
    @Override
    public Animator a(View target) {
        return AnimatorFactory.bottomInAnimator(target);
    }

    @Override
    public Animator b(View target) {
        return AnimatorFactory.bottomOutAnimator(target);
    }
}
