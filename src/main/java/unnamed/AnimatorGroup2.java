/*
 * Runs a group of view animations as one unit. start2 applies the shared duration, interpolator
 * and listener to each ViewAnimatorWrapper, then starts each view's animator. cancel stops them
 * all. The inner listener turns the per-animator callbacks into one play call at the start of a
 * run and one pause call after every animator has reported. The running flag keeps start2 and
 * cancel from acting twice in a row.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatorGroup2 {
    public Interpolator interpolator;
    public PlaybackControls listener;
    public boolean running;
    /**
     * A value of -1 means unset: start2 only applies a value of 0 or more, so otherwise each
     * animator keeps its own duration.
     */
    public long duration = -1;
    public final SearchUtil animatorListener = new SearchUtil() {
        // Set by the first play call of a run, so the group listener's play fires once even though
        // every animator calls it.
        public boolean started = false;
        // Counts the pause calls in the current run.
        public int endedCount = 0;

        @Override // unnamed.SearchUtil
        public final void pause() {
            int i = this.endedCount + 1;
            this.endedCount = i;
            AnimatorGroup2 animatorGroup2 = AnimatorGroup2.this;
            // With three animators, the third pause call forwards to the listener. The reset lets
            // the next run count from zero, and clearing running lets start2 run again.
            if (i == animatorGroup2.animators.size()) {
                PlaybackControls playbackControls = animatorGroup2.listener;
                if (playbackControls != null) {
                    playbackControls.pause();
                }
                this.endedCount = 0;
                this.started = false;
                animatorGroup2.running = false;
            }
        }

        @Override // unnamed.SearchUtil
        public final void play() {
            if (this.started) {
                return;
            }
            this.started = true;
            PlaybackControls playbackControls = AnimatorGroup2.this.listener;
            if (playbackControls != null) {
                playbackControls.play();
            }
        }
    };
    public final ArrayList<ViewAnimatorWrapper> animators = new ArrayList<>();

    public final void cancel() {
        // cancel does nothing unless a run is in progress.
        if (!this.running) {
            return;
        }
        Iterator<ViewAnimatorWrapper> it = this.animators.iterator();
        while (it.hasNext()) {
            it.next().cancelAnimation();
        }
        this.running = false;
    }

    public final void start2() {
        // A second start2 is ignored until cancel or the final pause call clears running.
        if (this.running) {
            return;
        }
        Iterator<ViewAnimatorWrapper> it = this.animators.iterator();
        while (it.hasNext()) {
            ViewAnimatorWrapper next = it.next();
            long j = this.duration;
            if (j >= 0) {
                next.setDuration2(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                // Views are held weakly, so a collected view is skipped for both the interpolator
                // and the start.
                View view = next.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Without a group listener, no callback is attached, and running stays true until
            // cancel is called.
            if (this.listener != null) {
                next.setListener2(this.animatorListener);
            }
            View view2 = next.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.running = true;
    }
}
