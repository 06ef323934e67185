package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Applies the animated value to the popup content as its scale on both axes.
 */
public final class PopupScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View contentView;

    public PopupScaleUpdateListener(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        contentView.setScaleX(value);
        contentView.setScaleY(value);
    }
}
