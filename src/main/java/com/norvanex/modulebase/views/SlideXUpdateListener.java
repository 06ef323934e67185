/*
 * Copies each animated Float frame into translationX; GestureLayout uses it to slide the content
 * fully off screen after a completed horizontal drag.
 */
package com.norvanex.modulebase.views;

import android.animation.ValueAnimator;
import android.view.View;

final class SlideXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    SlideXUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object it = animation.getAnimatedValue();

        view.setTranslationX((Float) it);
    }
}
