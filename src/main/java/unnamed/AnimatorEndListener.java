/*
 * Runs when an animator finishes: it marks the stored view through HomeActivity.updateViewState
 * with true, then runs the stored AdboardCardUpdater. The activity passed to the constructor is
 * not kept.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import browser.ui.activities.HomeActivity;

public final class AnimatorEndListener  extends AnimatorListenerAdapter {

    public final AdboardCardUpdater callback;
    public final View view;

    public AnimatorEndListener(final HomeActivity activity, final View view, final AdboardCardUpdater callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view state is updated before the callback runs.
        HomeActivity.updateViewState(this.view, true);
        this.callback.run();
    }
}
