/*
 * Flow that collects from its upstream source through a CollectorWrapper placed around the
 * downstream collector.
 */
package unnamed;

public final class UpstreamFlow implements yj2 {
    public final FlowSource upstream;

    public UpstreamFlow(FlowSource flowSource) {
        upstream = flowSource;
    }

    @Override
    public final Object collect(zj2 flowCollector, p11 continuation) {
        CollectorWrapper flowCollector2 = new CollectorWrapper(flowCollector);
        Object m_res = upstream.collect(flowCollector2, continuation);
        // When upstream suspends, COROUTINE_SUSPENDED is passed back so the caller suspends too.
        // Otherwise collection has finished and xu7.a is returned.
        if (m_res == CoroutineIntrinsics.COROUTINE_SUSPENDED) {
            return m_res;
        }
        return xu7.a;
    }
}
