/*
 * Continuation that keeps the suspended state of first in kotlinx.coroutines Reduce.kt, as named
 * by the rg1 annotation, across suspensions.
 */
package unnamed;

@rg1(c = "kotlinx.coroutines.flow.FlowKt__ReduceKt", f = "Reduce.kt", l = {179}, m = "first")
public final class FlowFirstContinuation<T> extends q11 {

    Object L$0;
    Object L$1;
    int label;
    Object result;

    public FlowFirstContinuation(final p11<? super FlowFirstContinuation> completion) {
        super((p11) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value, sets the sign bit of label, then calls fk2.e with this object.
        this.label |= Integer.MIN_VALUE;
        return fk2.e(null, null, this);
    }
}
