package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of the fade-in the next show() or dismiss() may run. */
public final class BlurShowAnimatorListener extends AnimatorListenerAdapter {
    public final BlurredWidgetDialog owner;

    public BlurShowAnimatorListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.isTransitioning = false;
    }
}
