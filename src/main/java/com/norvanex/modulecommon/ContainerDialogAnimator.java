package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

/**
 * a() supplies the enter animator and b() the exit animator for the top dialog, both from
 * AnimatorFactory.
 */
public final class ContainerDialogAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return AnimatorFactory.createEnter(target);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return AnimatorFactory.createExit(target);
    }
}
