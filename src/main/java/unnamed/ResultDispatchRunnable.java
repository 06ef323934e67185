/*
 * A Runnable that unpacks an (Integer, PeriodId) pair and dispatches both, with the stored target,
 * through the handler wrapper of the forwarder's media source list. The pair's halves are cast in
 * run, so other types throw ClassCastException.
 */
package unnamed;

import android.util.Pair;

public final class ResultDispatchRunnable implements Runnable {
    public final MediaSourceRegistry.EventForwarder forwarder;
    public final Pair pair;
    public final Target2 target;

    public ResultDispatchRunnable(MediaSourceRegistry.EventForwarder forwarder, Pair pair, Target2 target2) {
        this.forwarder = forwarder;
        this.pair = pair;
        this.target = target2;
    }

    @Override
    public final void run() {
        EventHandlerWrapper handlerWrapper = this.forwarder.mediaSourceList.handlerWrapper;
        Pair pair = this.pair;
        int intValue = (Integer) pair.first;
        PlaybackSource.PeriodId periodId = (PlaybackSource.PeriodId) pair.second;
        // A null period id throws NullPointerException here, before anything is dispatched.
        periodId.getClass();
        handlerWrapper.dispatch(intValue, periodId, this.target);
    }
}
