/*
 * Passes field a of the stored hj5 and the reason to onTimelineChanged of the listener it is
 * invoked with, which must be a qj5.c.
 */
package unnamed;

public final class TimelineChangedCallback2 implements Callbacks.Callback2 {
    public final int reason;
    public final hj5 playbackState;

    public TimelineChangedCallback2(hj5 playbackState, int reason) {
        this.playbackState = playbackState;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        ((qj5.c) obj).onTimelineChanged(this.playbackState.a, this.reason);
    }
}
