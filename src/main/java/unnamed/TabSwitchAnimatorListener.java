/*
 * Finishes a tab-switch animation on HomeActivity. A normal end records the new position and,
 * unless touch-hide-bottom is on, updates the layout using the bottom bar's show height. A cancel
 * sets a flag so the onAnimationEnd that follows skips this work and resets the flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import browser.ui.activities.HomeActivity;

public final class TabSwitchAnimatorListener extends AnimatorListenerAdapter {
    public final HomeActivity activity;
    public final int position;

    public TabSwitchAnimatorListener(final HomeActivity homeActivity, final int position) {
        this.activity = homeActivity;
        this.position = position;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so this flag is how that end call
        // learns the animation was cancelled.
        this.activity.animationCancelled = true;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        if (this.activity.animationCancelled) {
            // The flag is reset here, so the next animation starts out not cancelled.
            this.activity.animationCancelled = false;
        } else {
            this.activity.currentPosition = this.position;
            if (!AppSettings.getInstance().isTouchHideBottom()) {
                this.activity.updateLayout(-1, this.activity.bottomBar.getShowHeight());
            }
        }
    }
}
