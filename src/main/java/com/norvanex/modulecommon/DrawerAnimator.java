package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * Drawer animations: a() supplies the enter animator and b() the exit animator, both from
 * AnimatorFactory.
 */
public final class DrawerAnimator implements per.goweii.anylayer.c.f {
    @Override
    public Animator a(View target) {
        return AnimatorFactory.createEnter(target);
    }

    @Override
    public Animator b(View target) {
        return AnimatorFactory.createExit(target);
    }
}
