/*
 * Copies each animated Float frame into the view's translationY; GestureLayout uses it to ease the
 * pulled-down content back to 0 after release.
 */
package com.norvanex.modulebase.views;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslationYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    TranslationYUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object it = animation.getAnimatedValue();
        view.setTranslationY((Float) it);
    }
}
