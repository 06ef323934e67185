/*
 * Stateless singleton one-argument lambda that cancels the job it receives, passing false, only if
 * the job is still active, and returns NoResult.VALUE from the generic invoke.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class CancelActiveJob extends Lambda implements Function1 {
    public static final CancelActiveJob INSTANCE = new CancelActiveJob();

    public CancelActiveJob() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((CoroutineJob) obj);
        return NoResult.VALUE;
    }

    public final void invoke(CoroutineJob coroutineJob) {
        if(coroutineJob.isActive()) {
            coroutineJob.cancel(false);
        }
    }
}
