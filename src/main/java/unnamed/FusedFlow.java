/*
 * Wraps an upstream flow and hands collection straight to it. In fuse it decides whether a
 * requested buffering change can be absorbed without adding a stage.
 */
package unnamed;


import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.FlowCollector;
public final class FusedFlow<T> implements Fusible<T>, Flow, SuspendFlowFactory<T> {
    public final UpstreamFlow upstream;

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        return this.upstream.collect(flowCollector, continuation);
    }

    @Override
    public final Flow<T> fuse(CoroutineContext coroutineContext, int i, BufferPolicy bufferPolicy) {
        // Returns itself when the capacity is 0, 1 or -2 with DROP_OLDEST, or 0 or -3 with
        // SUSPEND; the context is not checked. For example, fuse(ctx, 64, SUSPEND) wraps the flow
        // in a FlowCollectOperator.
        if ((i >= 0 && i < 2 || i == -2) && bufferPolicy == BufferPolicy.DROP_OLDEST
                || (i == 0 || i == -3) && bufferPolicy == BufferPolicy.SUSPEND) {
            return this;
        }
        return new FlowCollectOperator<>(this, coroutineContext, i, bufferPolicy);
    }

    public FusedFlow(UpstreamFlow upstreamFlow) {
        this.upstream = upstreamFlow;
    }
}
