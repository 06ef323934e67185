package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the together-share overlay's fade-out: takes the overlay off the window and lets the
 * next show or dismiss run.
 */
public final class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final TogetherShareDialog dialog;

    public DismissAnimatorListener(TogetherShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        try {
            dialog.windowManager.removeViewImmediate(dialog.rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.animating = false;
    }
}
