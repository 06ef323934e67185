/*
 * Copies each animated Float frame into the view's translationX; GestureLayout uses it to ease the
 * content back to 0 after a short horizontal drag.
 */
package com.norvanex.modulebase.views;

import android.animation.ValueAnimator;
import android.view.View;

final class ReturnXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    ReturnXUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object it = animation.getAnimatedValue();
        view.setTranslationX((Float) it);
    }
}
