/*
 * Sets the text view's color to each animated value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public TextColorAnimatorListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values; any other type throws ClassCastException, and
        // null throws on unboxing.
        int intValue = (Integer)valueAnimator.getAnimatedValue();
        this.textView.setTextColor(intValue);
    }
}
