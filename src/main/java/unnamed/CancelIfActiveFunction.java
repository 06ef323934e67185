/*
 * Kotlin one-argument function object that cancels a CoroutineJob if it is still active and
 * returns Unit; INSTANCE is a shared stateless instance.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
public final class CancelIfActiveFunction extends Lambda implements Function1 {

    public static final CancelIfActiveFunction INSTANCE = new CancelIfActiveFunction();

    @Override
    public Object invoke(Object o) {
        invoke((CoroutineJob) o);
        return Unit.INSTANCE;
    }

    public CancelIfActiveFunction() {
        // Arity one matches Function1.
        super(1);
    }

    public final void invoke(CoroutineJob coroutineScope) {
        CoroutineJob coroutineJob = coroutineScope;
        // Jobs that are no longer active are left untouched.
        if (coroutineJob.isActive()) {
            CoroutineJob.cancelDefault(coroutineJob, false, 7);
        }
    }
}
