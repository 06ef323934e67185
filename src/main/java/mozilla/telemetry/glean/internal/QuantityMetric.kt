/*
 * Wraps a quantity metric that lives behind a Long handle, and forwards set and two test queries
 * to UniffiLib functions. Every method runs inside callWithHandle, which raises a reference count
 * so the handle cannot be freed during the call, passes the block a cloned handle, and checks the
 * call status afterward. The count starts at 1 for the object's own share. destroy or close
 * removes that share once, and whichever decrement reaches zero runs UniffiCleanAction to free the
 * handle. Objects built with NoHandle hold handle 0, have no cleanable, and fail on every method
 * call.
 */
package mozilla.telemetry.glean.internal

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class QuantityMetric: Disposable, AutoCloseable, QuantityMetricInterface
{
    // Passed to every UniffiLib call on this object; 0 marks an object built with NoHandle.
    val handle: Long
    // Null only for NoHandle objects, so the clean() calls below do nothing for them.
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Holds 1 for the object's own share plus one for each call in flight; once it reaches 0 the
    // handle is gone and callWithHandle refuses further calls.
    private val callCounter: AtomicLong = AtomicLong(1)

    // Frees the handle through UniffiLib when clean() is invoked on the registration made in the
    // handle constructor.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_glean_core_fn_free_quantitymetric(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    constructor(flag: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    constructor(flag: UniffiWithHandle, withHandle: Long) {
        this.handle = withHandle
        // Takes ownership of an existing handle and registers the action that frees it.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(withHandle))
    }

    // Creates a new metric from the lowered CommonMetricData, then hands the returned handle to
    // the owning constructor so that it gets registered for freeing.
    constructor(
        `data`: CommonMetricData) :
        this(UniffiWithHandle, 
            
    run {
    val status = UniffiRustCallStatus()
    val newHandle = UniffiLib.uniffi_glean_core_fn_constructor_quantitymetric_new(
        FfiConverterTypeCommonMetricData.lower(`data`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    newHandle
}
    )

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // destroy already ignores repeat calls through wasDestroyed, so calling close and destroy in
    // any order frees at most once.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Example: the counter is 1 and a call raises it to 2; if destroy runs during the call it
    // drops to 1, and the call's finally then brings it to 0 and frees the handle after the block
    // has returned.
    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a fresh clone rather than the stored handle; on a NoHandle object
            // uniffiCloneHandle throws, and the finally still undoes the increment.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    
    // Lowers the Long and records it; the status is checked before callWithHandle releases its
    // count.
    override fun `set`(`value`: Long) = 
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_glean_core_fn_method_quantitymetric_set(
        it, 
        FfiConverterLong.lower(`value`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    

    
        override fun `testGetNumRecordedErrors`(`errorType`: ErrorType): Int {
            return FfiConverterInt.lift(
        
    callWithHandle {
    val status = UniffiRustCallStatus()
    val errorCount = UniffiLib.uniffi_glean_core_fn_method_quantitymetric_test_get_num_recorded_errors(
        it, 
        FfiConverterTypeErrorType.lower(`errorType`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    errorCount
    }
    )
        }
    
    

    
        // A null pingName, the interface default, is lowered as an empty optional; the returned
        // buffer is lifted into a Long that may be null.
        override fun `testGetValue`(`pingName`: String?): Long? {
            return FfiConverterOptionalLong.lift(
        
    callWithHandle {
    val status = UniffiRustCallStatus()
    val valueBuffer = UniffiLib.uniffi_glean_core_fn_method_quantitymetric_test_get_value(
        it, 
        FfiConverterOptionalString.lower(`pingName`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    valueBuffer
    }
    )
        }
    
    




    // Gets a separate copy of the handle for each call and rejects handle 0, the NoHandle marker,
    // before reaching UniffiLib.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_glean_core_fn_clone_quantitymetric(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    companion object

}
