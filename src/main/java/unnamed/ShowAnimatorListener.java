package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the together-share overlay's fade-in: lets the next show or dismiss run.
 */
public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    public final TogetherShareDialog dialog;

    public ShowAnimatorListener(TogetherShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        dialog.animating = false;
    }
}
