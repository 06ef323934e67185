package com.norvanex.rainhome.widget;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * b returns the exit animator and a the enter animator, both from AnimatorFactory.
 */
public final class DialogAnimatorFactory implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public final Animator createOutAnimator(View view) {
        return AnimatorFactory.createOutAnimator(view);
    }

    @Override
    public final Animator createInAnimator(View view) {
        return AnimatorFactory.createInAnimator(view);
    }
}
