package mozilla.telemetry.glean.internal

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Wraps a native text metric handle; the native object is freed once, when the owner's reference
 * and all in-flight calls are gone.
 */
open class TextMetric: Disposable, AutoCloseable, TextMetricInterface
{

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the owner's own reference; each call in progress adds one, and reaching 0
    // means the native object was freed.
    private val callCounter: AtomicLong = AtomicLong(1)

    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // If close is never called, the cleaner frees the native object once this wrapper becomes
        // unreachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * **WARNING: Any path from this object's constructor MUST NOT:
     *   - touch the native handle
     *   - access any properties
     *   - call any methods
     * **
     */
    constructor(noHandle: NoHandle) {
        // A zero handle marks a fake; with no cleanable, destroy frees nothing.
        this.handle = 0
        this.cleanable = null
    }

    constructor(
        meta: CommonMetricData): this(UniffiWithHandle, 
    uniffiRustCall() { status ->
    UniffiLib.uniffi_glean_core_fn_constructor_textmetric_new(FfiConverterTypeCommonMetricData.lower(meta),status)
}
    )








    // No primary constructor declared, but we have alternative secondary constructor

    /**
     * Disconnect the object from the underlying Rust object.
     *
     * It can be called more than once, but once called, interacting with the object
     * causes an `IllegalStateException`.
     *
     * Clients **must** call this method once done with the object, or cause a memory leak.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of one, guaranteeing
            // that the call to `decrementAndGet()` will only return `true` once.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    override fun `set`(`value`: kotlin.String) = 
        callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_glean_core_fn_method_textmetric_set(it, FfiConverterString.lower(`value`),status)
}
    }
    
    override fun `testGetNumRecordedErrors`(`error`: ErrorType): kotlin.Int {
            val _retval = callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_glean_core_fn_method_textmetric_test_get_num_recorded_errors(it, FfiConverterTypeErrorType.lower(`error`),status)
}
    }
            return FfiConverterInt.lift(_retval)
    }
    
    override fun `testGetValue`(`ping`: kotlin.String?): kotlin.String? {
            val _retval = callWithHandle {
    uniffiRustCall() { status ->
    UniffiLib.uniffi_glean_core_fn_method_textmetric_test_get_value(it, FfiConverterOptionalString.lower(`ping`),status)
}
    }
            return FfiConverterOptionalString.lift(_retval)
    }
    

    
    /**
     * Execute the given block with a guarantee that the native handle will not
     * be released while executing the block.
     *
     * This is useful to scope the use of [handle] when passing it to a method
     * call. It ensures that [close] will not release the native object until
     * the block is completed.
     *
     * @throws IllegalStateException if [close] was already called, or if the
     * call counter would overflow.
     * */
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Retries when another thread changes the counter between get and compareAndSet, so no
        // increment is lost or applied after reaching 0.
        while(true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.java.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.java.simpleName} call counter would overflow")
            }
            // Add 1 to c.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                // The call counter was incremented from c to c + 1.
                // Now runs `block` with the handle.
                try {
                    // The block gets a fresh clone from uniffiCloneHandle, which throws
                    // InternalException on a fake object.
                    return block(this.uniffiCloneHandle())
                } finally {
                    // This decrement always matches the increment we performed above.
                    if (this.callCounter.decrementAndGet() == 0L) {
                        // If destroy ran while this call was active, the last call to finish frees
                        // the native object instead.
                        this.cleanable?.clean()
                    }
                }
            }
        }
    }

    /**
     * Internal helper method for cloning the handle.
     * This should never be used outside of [callWithHandle].
     */
    fun uniffiCloneHandle(): Long = if (this.handle == 0L) throw InternalException("uniffiCloneHandle() called on NoHandle object")
    // Clone the handle and save it into a local variable
    else uniffiRustCall() { status ->
        UniffiLib.uniffi_glean_core_fn_clone_textmetric(handle, status)
    }

    companion object

    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object freed their real handle - do nothing.
                return
            }
            val ffiValue = handle
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_glean_core_fn_free_textmetric(ffiValue,status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }
}
