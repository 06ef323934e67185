/*
 * Animation update listener that copies each animated height into the given layout params and into
 * the manager's divider, then asks the divider to lay out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class LayoutHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final SubscribeManager holder;
    public final ViewGroup.LayoutParams params;

    public LayoutHeightAnimator(final SubscribeManager holder, final ViewGroup.LayoutParams params) {
        this.holder = holder;
        this.params = params;
    }

    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The cast assumes the animator yields Integer values, as ValueAnimator.ofInt does; any
        // other value type throws ClassCastException.
        final int intValue = (int)valueAnimator.getAnimatedValue();
        this.params.height = intValue;
        final SubscribeManager holder = this.holder;
        holder.divider.getLayoutParams().height = intValue;
        holder.divider.requestLayout();
    }
}
