package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * a() supplies the enter animator and b() the exit animator for the top dialog, both from
 * AnimatorFactory.
 */
public final class ContainerDialogAnimator implements per.goweii.anylayer.c.f {
    @Override
    public Animator a(View target) {
        return AnimatorFactory.createEnter(target);
    }

    @Override
    public Animator b(View target) {
        return AnimatorFactory.createExit(target);
    }
}
