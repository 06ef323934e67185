/*
 * Progress listener driving the TransitionSet held in a Transition.d state; full progress ends in
 * one call to w on the set, while lower progress reruns D, the state's runnable and w on the first
 * child's detached s.
 */
package unnamed;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

public final class SeekTransitionListener implements ProgressCallbacks.ProgressListener {
    public final Transition.d state;

    public SeekTransitionListener(Transition.d state) {
        this.state = state;
    }

    @Override
    public final void onProgress(float progress) {
        Transition.d tState = state;
        TransitionSet transitionSet = tState.h;
        TransitionNotifier noop = Transition.f.r0;
        // Written as a negated less-than, so NaN takes this branch along with 1.0 and above.
        if (!(progress < 1.0f)) {
            transitionSet.w(transitionSet, noop, false);
            return;
        }
        long longValue = transitionSet.y;
        Transition transition0 = transitionSet.M(0);
        Transition adjacentTransition = transition0.s;
        // Saved before being cleared so w can still run on it last.
        transition0.s = null;
        transitionSet.D(-1L, tState.a);
        transitionSet.D(longValue, -1L);
        tState.a = longValue;
        Runnable runnable = tState.g;
        if (runnable != null) {
            runnable.run();
        }
        transitionSet.u.clear();
        if (adjacentTransition != null) {
            adjacentTransition.w(adjacentTransition, noop, true);
        }
    }
}
