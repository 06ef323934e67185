/*
 * Forwards animator lifecycle events to a PlaybackControls object: a start calls play, an end
 * calls pause, and a cancel calls stop. Android also reports end after a cancel, so a cancel leads
 * to stop and then pause.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final PlaybackControls callbacks;
    public final View view;

    public AnimatorCallbackAdapter(PlaybackControls callbacks, View view) {
        super();
        this.callbacks = callbacks;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        callbacks.stop();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        callbacks.pause();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        callbacks.play();
    }
}
