package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/** Sets the view's alpha to the animated value (the widget dialog's fades). */
public final class ViewAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public ViewAlphaListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.setAlpha((Float) animation.getAnimatedValue());
    }
}
