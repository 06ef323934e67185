/*
 * Decides from a work spec's state and timing whether to answer TRUE. A spec that is not ENQUEUED
 * gives TRUE; an enqueued spec gives TRUE only when c() holds or k is above zero and the current
 * time is still before workSpec.a(). Every other case gives FALSE.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class WorkRunningCallable implements Callable<Boolean> {
    public final ul8 workerWrapper;

    public WorkRunningCallable(ul8 workerWrapper) {
        this.workerWrapper = workerWrapper;
    }

    @Override
    public final Boolean call() {
        ul8 workerWrapper = this.workerWrapper;
        gk8 workSpec = workerWrapper.a_4;
        gj8.b workInfoState = workSpec.b_3;
        gj8.b enqueuedState = gj8.b.ENQUEUED;
        if (workInfoState != enqueuedState) {
            int logTag = am8.a;
            y84.a().getClass();
            return Boolean.TRUE;
        }
        if (workSpec.c() || (workSpec.b_3 == enqueuedState && workSpec.k > 0)) {
            workerWrapper.g.getClass();
            // For example, with a() 5,000 ms ahead of System.currentTimeMillis() the result is
            // TRUE; once that time has passed, it is FALSE.
            if (System.currentTimeMillis() < workSpec.a()) {
                y84 logger = y84.a();
                int logTag = am8.a;
                logger.getClass();
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
