package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import android.animation.ObjectAnimator;

/**
 * a() supplies the enter animator and b() the exit animator for the top dialog.
 */
public final class ContainerDialogAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -target.getHeight(), 0f);
    }

    @Override
    public Animator createOutAnimator(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, -target.getHeight());
    }
}
