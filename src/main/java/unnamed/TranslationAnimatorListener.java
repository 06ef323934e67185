/*
 * On each animation frame, reads the animated Float, applies it as the WebLayerState's
 * translationX and passes the same value to notifyProgress. The animator must produce Float
 * values, such as from ofFloat, or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class TranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	public final WebLayerState webLayerState;

	public TranslationAnimatorListener(final WebLayerState webLayerState) {
		this.webLayerState = webLayerState;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		float value = (Float) valueAnimator.getAnimatedValue();
		WebLayerState webLayerState1 = this.webLayerState;

		webLayerState1.setTranslationX(value);
		webLayerState1.notifyProgress(value);
	}
}
