/*
 * For each animation frame, writes the animated integer into both the activity's stored bottom
 * progress and the bottom view's displayed progress.
 */
package unnamed;

import android.animation.ValueAnimator;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.V8NewBottom;

public final class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeActivity activity;
    public final V8NewBottom bottomView;

    public ProgressAnimListener(final HomeActivity activity, final V8NewBottom bottomView) {
       this.activity = activity;
       this.bottomView = bottomView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
       // The cast requires an animator producing Integer values, as ValueAnimator.ofInt does. A
       // float animator throws ClassCastException here.
       int value = (Integer) animator.getAnimatedValue();
       // Keeps activity.bottomViewProgress in step with the progress shown on the bottom view.
       activity.bottomViewProgress = value;
       bottomView.setViewProgress(value);
    }
 }
