package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of the fade-out the overlay leaves the window and the next show() may run. */
public final class BlurHideAnimatorListener extends AnimatorListenerAdapter {
    public final BlurredWidgetDialog owner;

    public BlurHideAnimatorListener(final BlurredWidgetDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        try {
            this.owner.windowManager.removeViewImmediate(this.owner.rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.isTransitioning = false;
    }
}
