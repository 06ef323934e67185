/*
 * Single shared function that stops a coroutine job if it is still active and otherwise does
 * nothing.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ObserverScope extends Lambda implements Function1 {
    public static final ObserverScope INSTANCE = new ObserverScope();

    public ObserverScope() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Generic entry point: casts the argument, so anything that is not a CoroutineJob throws
        // ClassCastException.
        invoke((CoroutineJob) obj);
        return Unit.a;
    }

    public final void invoke(CoroutineJob coroutineJob) {
        if (coroutineJob.isActive()) {
            CoroutineJob.stop(coroutineJob, false, 7);
        }
    }
}
