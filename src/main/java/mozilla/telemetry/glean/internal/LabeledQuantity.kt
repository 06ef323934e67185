/*
 * Wraps a native labeled quantity metric behind a numeric handle. Each method lowers its Kotlin
 * arguments across the FFI, checks the call status and lifts the result back. A live object is
 * built from metric data and optional labels. Its handle is freed once, by the cleaner action,
 * when the call counter reaches zero. The counter starts at one for the owner, each call raises it
 * for its duration, and destroy drops the owner's share, so freeing waits for calls still in
 * flight.
 */
package mozilla.telemetry.glean.internal

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class LabeledQuantity: LabeledQuantityInterface, Disposable, AutoCloseable
{

    // Keeps destroy idempotent: only the first call drops the owner's share of the counter.
    private val wasDestroyed = AtomicBoolean(false)
    // Starts at 1 for the owner; 0 means the handle has been handed to the cleaner and no more
    // calls are accepted.
    private val callCounter = AtomicLong(1L)

    // Creates a fake object without a native handle.
    constructor(handle: NoHandle) {
        // A zero handle marks the fake object: no cleaner is registered, and uniffiCloneHandle
        // refuses it.
        this.handle = 0L
        this.cleanable = null
    }

    constructor(`data`: LabeledMetricData, `labels`: List<String>?)
    : 
    this(
    UniffiWithHandle, 
    run {
        val status = UniffiRustCallStatus()
        // The call status is checked before the new handle is passed to the handle constructor, so
        // a cleaner is only registered for a handle from a call that passed that check.
        val newHandle = UniffiLib.uniffi_glean_core_fn_constructor_labeledquantity_new(
            FfiConverterTypeLabeledMetricData.lower(`data`),
            FfiConverterOptionalSequenceTypeCowString.lower(`labels`),
            status
        )
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        newHandle
    }
    )

    companion object;

    constructor(withHandleTag: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // Registers the free action with the cleaner; destroy and callWithHandle trigger it
        // through clean() once the counter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val status = UniffiRustCallStatus()
            UniffiLib.uniffi_glean_core_fn_free_labeledquantity(handle, status)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Delegates to destroy, so use blocks and explicit destroy share one release path.
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the owner has released the object and no call still holds it.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The native method receives a cloned handle, never the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Lifts the native result for labelValue into a QuantityMetric.
    override fun `get`(`labelValue`: kotlin.String): QuantityMetric {
        return FfiConverterTypeQuantityMetric.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_glean_core_fn_method_labeledquantity_get(
                    it,
                    FfiConverterString.lower(`labelValue`),
                    status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }
    
    // Test helper returning the count of recorded errors of errorType.
    override fun `testGetNumRecordedErrors`(`errorType`: ErrorType): kotlin.Int {
        return FfiConverterInt.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_glean_core_fn_method_labeledquantity_test_get_num_recorded_errors(
                    it,
                    FfiConverterTypeErrorType.lower(`errorType`),
                    status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }
    
    // A null labelFilter is lowered as an empty optional; the lifted map of label to value may
    // itself be null.
    override fun `testGetValue`(`labelFilter`: kotlin.String?): kotlin.collections.Map<kotlin.String, kotlin.Long>? {
        return FfiConverterOptionalMapStringLong.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val result = UniffiLib.uniffi_glean_core_fn_method_labeledquantity_test_get_value(
                    it,
                    FfiConverterOptionalString.lower(`labelFilter`),
                    status)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                result
            }
        )
    }

    // Clone a handle for passing it over the FFI.
    fun uniffiCloneHandle(): Long {
        // A NoHandle object has nothing native to clone, so this throws instead.
        if (handle == 0.toLong()) {
            // Fake object created with `NoHandle`, don't try to clone.
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_glean_core_fn_clone_labeledquantity(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

}
