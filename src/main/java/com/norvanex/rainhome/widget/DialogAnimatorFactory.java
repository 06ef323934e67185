package com.norvanex.rainhome.widget;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * b returns the exit animator and a the enter animator, both from AnimatorFactory.
 */
public final class DialogAnimatorFactory implements per.goweii.anylayer.c.f {
    @Override
    public final Animator b(View view) {
        return AnimatorFactory.createOutAnimator(view);
    }

    @Override
    public final Animator a(View view) {
        return AnimatorFactory.createInAnimator(view);
    }
}
