package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import android.animation.ObjectAnimator;

/**
 * Drawer animations: a() supplies the enter animator and b() the exit animator.
 */
public final class DrawerAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getHeight(), 0f);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, target.getHeight());
    }
}
