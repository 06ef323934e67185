package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class ViewHeightAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup.LayoutParams layoutParams;
    public final int originalHeight;
    public final SubscribeManager owner;

    public ViewHeightAnimatorListener(final SubscribeManager owner, final ViewGroup.LayoutParams layoutParams, final int originalHeight) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.originalHeight = originalHeight;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Animator.cancel() also calls onAnimationEnd afterwards, so the height and the click
        // state are restored there as well.
        super.onAnimationCancel(animator);
        final SubscribeManager owner = this.owner;
        // Layer type 0 is View.LAYER_TYPE_NONE.
        owner.divider.setLayerType(0, null);
        owner.divider.setClickable(true);
        // Cleared so the owner can start a new animation.
        owner.dividerAnimator = null;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        final ViewGroup.LayoutParams layoutParams = this.layoutParams;
        // Puts back the height the view had before the animation.
        layoutParams.height = this.originalHeight;
        final SubscribeManager owner = this.owner;
        owner.divider.setLayoutParams(layoutParams);
        owner.divider.setLayerType(0, null);
        owner.divider.setClickable(true);
        owner.dividerAnimator = null;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        super.onAnimationStart(animator);
        // Clicks stay blocked for the whole animation, until end or cancel.
        this.owner.divider.setClickable(false);
    }
}
