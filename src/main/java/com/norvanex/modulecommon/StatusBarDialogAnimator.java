/*
 * Fades the centred dialog in from transparent while growing it from 90% to full size on both
 * axes, and reverses this on exit.
 */
package com.norvanex.modulecommon;

import android.animation.Animator;
import android.view.View;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

/**
 * a() supplies the enter animator and b() the exit animator for the centered dialog.
 */
public final class StatusBarDialogAnimator implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public Animator createInAnimator(View target) {
        // The three properties run together in one animator, so alpha and scale share duration and
        // timing.
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1f));
    }

    @Override
    public Animator createOutAnimator(View target) {
        // Exit mirrors entry, ending at 0.9 scale and zero alpha.
        return ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f));
    }
}
