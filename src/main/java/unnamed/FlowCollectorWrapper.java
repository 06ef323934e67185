/*
 * Adapts a FlowDelegate to a FlowCollector by handing each emitted value to the delegate's
 * emitValue.
 */
package unnamed;


import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
public final class FlowCollectorWrapper<T> implements FlowCollector<T> {
    public final FlowDelegate<T> delegate;

    public FlowCollectorWrapper(FlowDelegateSource flowDelegate) {
        this.delegate = flowDelegate;
    }

    @Override
    public final Object emit(T value, Continuation<? super Unit> continuation) {
        Object emitValue = this.delegate.emitValue(continuation, value);
        // The suspension marker is passed up so the caller suspends; any other result is reported
        // as Unit.
        return emitValue == CoroutineIntrinsics.COROUTINE_SUSPENDED ? emitValue : Unit.INSTANCE;
    }
}
