package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * Layer animations: a returns the enter animator, b the exit animator.
 */
public final class PopupAnimFactoryOne implements per.goweii.anylayer.c.f {
    @Override
    public final Animator a(View target) {
        return AnimatorFactory.createInAnimator(target);
    }

    @Override
    public final Animator b(View target) {
        return AnimatorFactory.createOutAnimator(target);
    }
}
