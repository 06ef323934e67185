/*
 * Supplies AnyLayer popup enter and exit animations by delegating each call to a new
 * AnimatorFactory instance, so calls share no animator state.
 */
package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.view.View;

import unnamed.AnimatorFactory;

public final class PopupAnimFactoryOne implements per.goweii.anylayer.Layer.AnimatorCreator {
    @Override
    public final Animator createInAnimator(View target) {
        return new AnimatorFactory().createInAnimator(target);
    }

    @Override
    public final Animator createOutAnimator(View target) {
        return new AnimatorFactory().createOutAnimator(target);
    }
}
