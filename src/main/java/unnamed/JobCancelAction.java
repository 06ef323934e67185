/*
 * Kotlin one-argument function, shared through a single INSTANCE, that cancels a CoroutineJob only
 * while it is active and always returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class JobCancelAction extends Lambda implements Function1 {
    public static final JobCancelAction INSTANCE = new JobCancelAction();

    @Override
    public Object invoke(Object o) {
        // The generic bridge casts its argument, so passing anything other than a CoroutineJob
        // throws ClassCastException.
        invoke((CoroutineJob) o);
        return Unit.INSTANCE;
    }

    public JobCancelAction() {
        // The arity passed to Lambda is 1, matching Function1.
        super(1);
    }

    public final void invoke(CoroutineJob coroutineJob) {
        if (coroutineJob.isActive()) {
            coroutineJob.cancel();
        }
    }
}
