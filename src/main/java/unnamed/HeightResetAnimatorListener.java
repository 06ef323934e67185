/*
 * When an animation ends, resets the activity's plug menu view to wrap-content height so it sizes
 * to its content again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import android.view.ViewGroup;
import com.norvanex.geckomainbase.MainBaseActivity;

public final class HeightResetAnimatorListener extends AnimatorListenerAdapter {

    public final MainBaseActivity activity;

    public HeightResetAnimatorListener(final MainBaseActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        final MainBaseActivity activity = this.activity;
        activity.plugMenuView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Changing the layout params alone does not remeasure the view; requestLayout makes it
        // apply the new height.
        activity.plugMenuView.requestLayout();
    }
}
