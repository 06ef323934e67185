/*
 * Gives each thread its own RequestListener, created inactive with nothing pending the first time
 * that thread reads the value. Each new one is recorded in TraceSectionHolder's map, keyed by its
 * thread.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ThreadStateHolder extends ThreadLocal {

    @Override
    public final Object initialValue() {
        RequestListener spanMetricsInfo = new RequestListener();
        spanMetricsInfo.active = false;
        spanMetricsInfo.pending = null;
        Thread currentThread = Thread.currentThread();
        // Registers the new per-thread state in the shared map.
        WeakHashMap<Thread, RequestListener> threadSpanMetricsInfoMap = TraceSectionHolder.threads;
        // The map is shared by all threads and WeakHashMap is not synchronized, so each put goes
        // through the map's lock. Its weak keys let entries drop once a thread is collected.
        synchronized (threadSpanMetricsInfoMap) {
            threadSpanMetricsInfoMap.put(currentThread, spanMetricsInfo);
        }
        return spanMetricsInfo;
    }
}
