/*
 * Forwards an upstream value only when its key differs from the previous forwarded key. Each
 * collect call gets its own last-key holder, shared with a wrapping collector that checks keys
 * before emitting.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only values whose key, as given by [keySelector], differs from the key of the previous value.
 */
internal class DistinctFlow<T>(@JvmField val upstream: Flow<T>, @JvmField val keySelector: (T) -> Any?) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val lastKey = Ref.ObjectRef<Any?>()
        // The sentinel means nothing has been forwarded yet, so the first value always passes,
        // even when its key is null.
        lastKey.element = NullSurrogate.NULL
        val distinctCollector = DistinctCollector(lastKey, collector)
        this.upstream.collect(distinctCollector)
    }

    private inner class DistinctCollector(
        private val lastKey: Ref.ObjectRef<Any?>,
        private val collector: FlowCollector<T>
    ) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            val key = this@DistinctFlow.keySelector.invoke(value)
            val element = lastKey.element
            // Keys are compared with ==, so keys [1, 1, 2, 1] forward the first, third and fourth
            // values.
            if (element !== NullSurrogate.NULL && element == key) {
                return
            }
            lastKey.element = key
            this.collector.emit(value)
        }
    }
}
