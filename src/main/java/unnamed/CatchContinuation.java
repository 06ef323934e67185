/*
 * Holds the suspended state of catchImpl (one spilled local, the state label and the resumed
 * value) and, when resumed, calls catchImpl again passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ErrorsKt", f = "Errors.kt", l = {152}, m = "catchImpl")
public final class CatchContinuation<T> extends SuspendContinuation2 {
    Object L$0;
    int label;
    Object result;

    public CatchContinuation(Continuation<? super CatchContinuation> continuation) {
        super((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the continuation as resumed, so the re-entered catchImpl
        // treats this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return FlowErrorsKt.catchImpl(null, null, this);
    }
}
