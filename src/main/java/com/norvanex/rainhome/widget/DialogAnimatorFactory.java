package com.norvanex.rainhome.widget;

import android.animation.Animator;
import android.view.View;

import anim.AnimUtil;

/**
 * b returns the exit animator and a the enter animator, both from AnimUtil.
 */
public final class DialogAnimatorFactory implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public final Animator createOutAnimator(View view) {
        return AnimUtil.createOutAnimator(view);
    }

    @Override
    public final Animator createInAnimator(View view) {
        return AnimUtil.createInAnimator(view);
    }
}
