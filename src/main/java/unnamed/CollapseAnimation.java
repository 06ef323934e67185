/*
 * Animates a container's height from targetHeight down toward zero, then hides the container once
 * the animation reaches its end.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final ViewGroup container;
    public final int targetHeight;

    public CollapseAnimation(ViewGroup view, int targetHeight) {
        this.container = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        // On the last frame the view is set to GONE rather than given a height of 0.
        if (interpolatedTime == 1) {
            container.setVisibility(View.GONE);
        } else {
            // Example: targetHeight 300 at interpolatedTime 0.25 gives 300 - 75 = 225.
            container.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            container.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
