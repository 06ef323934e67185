/*
 * Applies each animated value to the TextView as its text color.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

//driven "animation" just sets textview color
public final class TextColorAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {

    public final TextView textView;

    public TextColorAnimatorListener2(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, such as ARGB colors, or this cast throws.
        Integer currentColor = (Integer) animation.getAnimatedValue();
        textView.setTextColor((int) currentColor);
    }
}
