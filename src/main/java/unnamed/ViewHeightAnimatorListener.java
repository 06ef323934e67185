/*
 * Listens to an animation of the owner's divider: clicks on it are turned off when it starts, and
 * when it ends the divider gets originalHeight unless the animation was cancelled; both end and
 * cancel reset the layer type to none, turn clicks back on and clear owner.dividerAnimator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHeightAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup.LayoutParams layoutParams;
    public final int originalHeight;
    public final SubscribeManager owner;
    private boolean canceled;

    public ViewHeightAnimatorListener(final SubscribeManager owner, final ViewGroup.LayoutParams layoutParams, final int originalHeight) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.originalHeight = originalHeight;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Animator.cancel() also calls onAnimationEnd afterwards; the height is then left where
        // the cancelled animation stopped, so the next animation starts from there.
        super.onAnimationCancel(animator);
        // canceled is never reset, so once an animation using this listener is cancelled, later
        // ends through it skip the height too.
        canceled = true;
        final SubscribeManager owner = this.owner;
        owner.divider.setLayerType(View.LAYER_TYPE_NONE, null);
        owner.divider.setClickable(true);
        owner.dividerAnimator = null;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        final ViewGroup.LayoutParams layoutParams = this.layoutParams;
        final SubscribeManager owner = this.owner;
        // Sets the target height, unless the animation was cancelled.
        if (!canceled) {
            // The shared layout params are changed in place and then set again so the view picks
            // up the new height.
            layoutParams.height = this.originalHeight;
            owner.divider.setLayoutParams(layoutParams);
        }
        owner.divider.setLayerType(View.LAYER_TYPE_NONE, null);
        owner.divider.setClickable(true);
        owner.dividerAnimator = null;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
        this.owner.divider.setClickable(false);
    }
}
