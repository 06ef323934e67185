package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetryWhenFlow<T>(
    private val upstream: Flow<T>,
    private val retryPredicate: suspend FlowCollector<T>.(Throwable, Long) -> Boolean
) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Attempts count from zero, so the first retry decision sees 0.
        var attempt = 0L
        var shouldRetry: Boolean
        do {
            shouldRetry = false
            // Returns the upstream failure, or null when upstream completed normally
            val cause = fk2.c(upstream, collector)
            if (cause != null) {
                // A false answer rethrows the failure to the caller. Values emitted before the
                // failure are not withdrawn when upstream is collected again.
                if (retryPredicate.invoke(collector, cause, attempt)) {
                    shouldRetry = true
                    attempt++
                } else {
                    throw cause
                }
            }
        } while (shouldRetry)
    }
}
