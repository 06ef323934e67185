/*
 * Flow operator whose create makes a copy over the same upstream with a new coroutine context,
 * capacity and BufferPolicy. Its collectUpstream collects the upstream flow straight into the
 * given collector.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
public final class FlowCollectOperator<T> extends OperatorFlow<T, T> {
    @Override
    public final FusedFlow<T> create(CoroutineContext coroutineContext, int i, BufferPolicy bufferPolicy) {
        return new FlowCollectOperator<>(this.upstream, coroutineContext, i, bufferPolicy);
    }

    @Override
    public final Object collectUpstream(FlowCollector<? super T> flowCollector, Continuation<? super Unit> continuation) {
        Object collect = this.upstream.collect(flowCollector, continuation);
        // The suspension marker is passed through so the caller suspends; any other completion is
        // reported as Unit.
        return collect == CoroutineSuspendMarker.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }

    public FlowCollectOperator(Flow<? extends T> flow, CoroutineContext coroutineContext, int i, BufferPolicy bufferPolicy) {
        super(flow, coroutineContext, i, bufferPolicy);
    }
}
