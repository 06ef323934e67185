/*
 * Wraps a rate metric that lives behind a Long handle. It forwards separate numerator and
 * denominator increments, and two test queries, to UniffiLib functions. Each method goes through
 * callWithHandle: an atomic counter that starts at 1 is raised for the length of the call, the
 * block works on a cloned handle, and the status of each call is checked. destroy or close gives
 * up the object's initial share exactly once. The decrement that reaches zero, from destroy or
 * from a finishing call, triggers UniffiCleanAction to free the handle. NoHandle objects carry
 * handle 0 and no cleanable, so any method call on them throws.
 */
package mozilla.telemetry.glean.internal

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class RateMetric: Disposable, AutoCloseable, RateMetricInterface
{
    // Source handle for every clone and the free; 0 only for NoHandle objects.
    val handle: Long
    // Registration whose clean() runs UniffiCleanAction; null for NoHandle objects, which have
    // nothing to free.
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1, the object's own share; when it reaches 0 the handle has been freed and no new
    // call may start.
    private val callCounter: AtomicLong = AtomicLong(1)

    // Run through cleanable.clean() by the decrement that brings callCounter to 0.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_glean_core_fn_free_ratemetric(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    constructor(flag: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    constructor(flag: UniffiWithHandle, withHandle: Long) {
        this.handle = withHandle
        // Takes ownership of withHandle and registers the action that frees it.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(withHandle))
    }

    // Builds a new metric from the lowered CommonMetricData, then routes the handle through the
    // owning constructor so that it is registered for cleanup.
    constructor(
        `data`: CommonMetricData) :
        this(UniffiWithHandle, 
            
    run {
    val status = UniffiRustCallStatus()
    val newHandle = UniffiLib.uniffi_glean_core_fn_constructor_ratemetric_new(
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

    // Delegates to destroy, whose compare-and-set already makes repeat calls no-ops.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Rejects calls at count 0 (destroyed) or Long.MAX_VALUE (an increment would overflow);
    // otherwise it retries the compare-and-set until its own increment succeeds.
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
            // The block receives a cloned handle; a NoHandle object throws here, and the finally
            // still restores the counter.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    
        // Increases only the denominator; numerator and denominator are updated by separate calls,
        // not together.
        override fun `addToDenominator`(`amount`: kotlin.Int) = 
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_glean_core_fn_method_ratemetric_add_to_denominator(
        it, 
        FfiConverterInt.lower(`amount`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    
    

    
        // Increases only the numerator, with the Int lowered through FfiConverterInt.
        override fun `addToNumerator`(`amount`: kotlin.Int) = 
        callWithHandle {
    val status = UniffiRustCallStatus()
    UniffiLib.uniffi_glean_core_fn_method_ratemetric_add_to_numerator(
        it, 
        FfiConverterInt.lower(`amount`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    
    

    
        // The raw count returned by UniffiLib is lifted back into a Kotlin Int after the status
        // check.
        override fun `testGetNumRecordedErrors`(`errorType`: ErrorType): kotlin.Int {
            return FfiConverterInt.lift(
        
    callWithHandle {
    val status = UniffiRustCallStatus()
    val errorCount = UniffiLib.uniffi_glean_core_fn_method_ratemetric_test_get_num_recorded_errors(
        it, 
        FfiConverterTypeErrorType.lower(`errorType`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    errorCount
    }
    )
        }
    
    

    
        // Lowers the optional ping name and lifts the returned buffer into a Rate, or null when
        // the buffer holds no value.
        override fun `testGetValue`(`pingName`: kotlin.String?): Rate? {
            return FfiConverterOptionalTypeRate.lift(
        
    callWithHandle {
    val status = UniffiRustCallStatus()
    val valueBuffer = UniffiLib.uniffi_glean_core_fn_method_ratemetric_test_get_value(
        it, 
        FfiConverterOptionalString.lower(`pingName`), status)
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    valueBuffer
    }
    )
        }
    
    




    // Asks UniffiLib for a per-call copy of the handle; handle 0 is refused with InternalException
    // before any native call.
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_glean_core_fn_clone_ratemetric(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    companion object

}
