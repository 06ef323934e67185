/*
 * Drives a BlurTitlebarView from a ValueAnimator: on each frame the animated value is stored in
 * the view's c0 field and the view is invalidated so the next draw uses it. The animator must
 * produce Float values.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.pelmetra.blurview.widget.BlurTitlebarView;

public final class TitlebarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BlurTitlebarView titlebar;

    public TitlebarAnimationListener(BlurTitlebarView titlebarView) {
        this.titlebar = titlebarView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int y0 = BlurTitlebarView.y0;
        float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        BlurTitlebarView blurTitlebarView = this.titlebar;
        blurTitlebarView.c0 = value;
        blurTitlebarView.invalidate();
    }
}
