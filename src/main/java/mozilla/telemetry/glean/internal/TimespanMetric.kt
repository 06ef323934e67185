package mozilla.telemetry.glean.internal

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class TimespanMetric: Disposable, AutoCloseable, TimespanMetricInterface {

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, which destroy() gives up. Each call in progress
     * adds 1. The native object is freed when the count reaches 0. For example, two calls in
     * flight make it 3. destroy() takes it to 2, and the last call to finish takes it to 0 and
     * frees.
     */
    private val callCounter = AtomicLong(1)

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registered so the native object is also freed if this instance becomes unreachable
        // without destroy() being called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an object without a native handle. Such an object has nothing to free,
     * and any call that needs the handle fails.
     */
    constructor(noHandle: NoHandle) {
        // 0L is the marker that uniffiCloneHandle() and UniffiCleanAction check for.
        this.handle = 0L
        this.cleanable = null
    }

    constructor(meta: CommonMetricData, timeUnit: TimeUnit): this(UniffiWithHandle,
        uniffiRustCall() { _status ->
            UniffiLib.uniffi_glean_core_fn_constructor_timespanmetric_new(FfiConverterTypeCommonMetricData.lower(meta), FfiConverterTypeTimeUnit.lower(timeUnit), _status)
        }
    )

    /**
     * Runs [block] with a cloned handle while the call counter keeps the object alive.
     * When the counter drops to zero afterwards, the native object is freed.
     */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = callCounter.get()
            // Zero means the native object is already freed, so raising the count again would hand
            // a freed handle to the call.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Checked before incrementing because Long.MAX_VALUE + 1 wraps to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // Every call gets its own cloned handle rather than the stored one.
            return block(uniffiCloneHandle())
        } finally {
            // This decrements the call counter.
            if (callCounter.decrementAndGet() == 0L) {
                // If destroy() ran while this call was in flight, the call that finishes last does
                // the freeing.
                cleanable?.clean()
            }
        }    
    }

    override fun cancel() {
        callWithHandle {handle ->
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_glean_core_fn_method_timespanmetric_cancel(
                    handle, _status)
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }


    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        return uniffiRustCall() { status ->
            UniffiLib.uniffi_glean_core_fn_clone_timespanmetric(handle, status)
        }
    }

    override fun setRawNanos(rawNanos: Long) {
        callWithHandle {handle ->
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_glean_core_fn_method_timespanmetric_set_raw_nanos(
                    handle, FfiConverterLong.lower(rawNanos),_status)
            }
        }
    }

    override fun start() {
        callWithHandle {handle ->
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_glean_core_fn_method_timespanmetric_start(
                    handle, _status)
            }
        }
    }

    override fun stop() {
        callWithHandle {handle ->
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_glean_core_fn_method_timespanmetric_stop(
                    handle, _status)
            }
        }
    }

    override fun testGetNumRecordedErrors(`error`: ErrorType) : Int {
        return FfiConverterInt.lift(
            callWithHandle {handle ->
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_glean_core_fn_method_timespanmetric_test_get_num_recorded_errors(
                    handle, 
                    FfiConverterTypeErrorType.lower(`error`),_status)
            }
        }
        )
    }

    override fun testGetValue(`pingName`: String?) : Long? {
        return FfiConverterOptionalLong.lift(
            callWithHandle {handle ->
            uniffiRustCall() { _status ->
                UniffiLib.uniffi_glean_core_fn_method_timespanmetric_test_get_value(
                    handle, 
                    FfiConverterOptionalString.lower(`pingName`),_status)
            }
        }
        )
    }

    /**
     * Holds only the handle, not the object, so the registered action does not keep the instance
     * reachable.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            uniffiRustCall { status ->
                UniffiLib.uniffi_glean_core_fn_free_timespanmetric(handle, status)
            }
        }
    }

    companion object {
    }

}
