package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * Drawer animations: a() supplies the enter animator and b() the exit animator, both from
 * AnimatorFactory.
 */
public final class DrawerAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimatorFactory.createEnter(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimatorFactory.createExit(target);
    }
}
