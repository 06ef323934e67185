/*
 * Wraps a native Relay client object, held as a Long handle, and forwards each API call to native
 * code through a flat memory block. Every method writes the handle and lowered arguments into one
 * Memory block, calls the native function, then reads the call status and any result back from the
 * start of the same block. Because of that, each block is sized for whichever direction is larger.
 * A shared call counter keeps the handle alive: each running call raises it, destroy drops the
 * initial 1, and whichever decrement reaches 0 runs the cleanup that frees the native object.
 */
package mozilla.appservices.relay

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ErrorReporter
import unnamed.ResultProvider

/** Client for the Relay API. */
open class RelayClient: Disposable, AutoCloseable, RelayClientInterface {

    /**
     * Takes ownership of an existing handle and registers UniffiCleanAction for it; the counter
     * logic below calls clean() on that registration once callCounter reaches 0.
     */
    internal constructor(
        withHandle: UniffiWithHandle,
        handle: Long
    ) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /** Creates a placeholder object that owns no native handle. */
    internal constructor(
        noHandle: NoHandle
    ) {
        // Handle 0 marks the placeholder: uniffiCloneHandle rejects it, and UniffiCleanAction
        // would skip freeing it.
        this.handle = 0
        this.cleanable = null
    }

    // Native handle of the Rust object, 0 for objects created with `NoHandle`.
    val handle: Long
    // `null` for objects created with `NoHandle`.
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)

    // Number of users of the handle: 1 for the object itself plus one per running call.
    // The native object is freed when it drops to 0.
    private val callCounter = AtomicLong(1)

    /**
     * Works even while calls are in flight: with one call running the counter is 2, destroy drops
     * it to 1, and that call's own decrement to 0 then triggers the cleanup.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // cleanable is null for placeholders, so nothing is freed for them.
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets `use {}` blocks release the handle; repeated closes have no further effect because
     * destroy ignores every call after the first.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Check and acquire a method-call handle.
    internal fun <R> preventHandleFree(provider: ResultProvider<out R>): R {
        // Loop until we're able to increment the counter
        do {
            // Mirrors callWithHandle for a ResultProvider instead of an inline lambda: a count of
            // 0 means destroy and all calls have finished and the handle is already freed, so it
            // must not be raised again.
            val count = callCounter.get()
            if (count == 0L) {
                ErrorReporter.throwIllegalState("${javaClass.simpleName} object has already been destroyed")
            }
            // Stopping at Long.MAX_VALUE keeps count + 1 from wrapping to a negative value.
            if (count == Long.MAX_VALUE) {
                ErrorReporter.throwIllegalState("${javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(count, count + 1L))
        // The compareAndSet loop retries with a fresh count whenever another thread changed it
        // after the read, so no increment or decrement is lost.
        try {
            // Now run the operation, using the handle
            return provider.invoke()
        } finally {
            // Decrement the method call counter, destroying the object if all calls have finished
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    /**
     * Returns the handle that the native clone function leaves in the 8-byte block after being
     * given this object's handle; this object's counter is left unchanged.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val memory = Memory(8)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, handle)
        UniffiLib.uniffi_ptr_relay_fn_clone_relayclient(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    /**
     * Create a new [RelayClient].
     */
    constructor(serverUrl: kotlin.String, apiToken: kotlin.String?) :
        this(UniffiWithHandle, run {
            // The buffer carries the arguments in and the call status and result back out.
            val memory = Memory(maxOf(
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
            ).toLong())
            // Arguments are written in order: the server URL first, then the token through the
            // optional converter, which also accepts null.
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(serverUrl))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterOptionalString.lower(apiToken))
            UniffiLib.uniffi_ptr_relay_fn_constructor_relayclient_new(memory)
            // The native call writes its output from offset 0 of the same block, so a new cursor
            // reads the status first and the new handle right after it.
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            // The status is checked before the handle is read; RelayApiException.ErrorHandler is
            // what lifts an error buffer into a RelayApiException.
            uniffiCheckCallStatus(RelayApiException.ErrorHandler, status)
            // This Long is the value of `run` and becomes the handle passed to the owning
            // constructor, which registers its cleanup.
            UniffiFfiSerializerLong.read(resultCursor)
        })
    companion object {}

    /**
     * Accept the terms of service
     *
     * @throws RelayApiException
     */
    override fun acceptTerms(): kotlin.Unit =
        callWithHandle {
            // Needs room only for the handle going in and the status coming out, since accepting
            // terms returns no value.
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()
            ).toLong())
            // The handle is the only argument; a cursor is created for each use because each one
            // starts at offset 0.
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRelayClient.lower(this))
            UniffiLib.uniffi_ptr_relay_fn_method_relayclient_accept_terms(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(RelayApiException.ErrorHandler, status)
        }

    /**
     * Create a new email address
     *
     * @throws RelayApiException
     */
    override fun createAddress(description: kotlin.String, generatedFor: kotlin.String, usedOn: kotlin.String)  =
        FfiConverterTypeRelayAddress.lift(
            callWithHandle {
                // Inbound is the handle plus three string buffers; outbound is a status plus one
                // result buffer; the block takes whichever total is larger.
                val memory = Memory(maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size()
                        + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                ).toLong())
                val cursor = UniffiBufferCursor(memory)
                UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRelayClient.lower(this))
                UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(description))
                UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(generatedFor))
                UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(usedOn))
                UniffiLib.uniffi_ptr_relay_fn_method_relayclient_create_address(memory)
                val resultCursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
                uniffiCheckCallStatus(RelayApiException.ErrorHandler, status)
                // The raw buffer is returned from the guarded lambda and lifted into a
                // RelayAddress only after callWithHandle has released its count.
                UniffiFfiSerializerRustBuffer.read(resultCursor)
            }
        )

    /**
     * Get the list of email addresses
     *
     * @throws RelayApiException
     */
    override fun fetchAddresses()  =
        FfiConverterSequenceTypeRelayAddress.lift(
            callWithHandle {
                // Handle in, status plus one buffer out; FfiConverterSequenceTypeRelayAddress then
                // lifts that buffer into the sequence of addresses.
                val memory = Memory(maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                ).toLong())
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRelayClient.lower(this))
                UniffiLib.uniffi_ptr_relay_fn_method_relayclient_fetch_addresses(memory)
                val resultCursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
                uniffiCheckCallStatus(RelayApiException.ErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(resultCursor)
            }
        )

    /**
     * Get the Relay user's profile
     *
     * @throws RelayApiException
     */
    override fun fetchProfile()  =
        FfiConverterTypeRelayProfile.lift(
            callWithHandle {
                // Same layout as fetchAddresses; the result buffer becomes a RelayProfile outside
                // the counter guard.
                val memory = Memory(maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                ).toLong())
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRelayClient.lower(this))
                UniffiLib.uniffi_ptr_relay_fn_method_relayclient_fetch_profile(memory)
                val resultCursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
                uniffiCheckCallStatus(RelayApiException.ErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(resultCursor)
            }
        )

    /**
     * Run a method call while keeping the handle alive.
     */
    private inline fun <T> callWithHandle(fn: () -> T): T {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Because this function is inline, the lambda body runs inside the calling method; the
            // acquire loop is the same as in preventHandleFree.
            val c = this.callCounter.get()
            if (c == 0L) {
                ErrorReporter.throwIllegalState("${javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                ErrorReporter.throwIllegalState("${javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The lambda's result, a raw buffer or Unit, passes through unchanged; an exception
            // from a failed status check still reaches finally, so the count is released either
            // way.
            return fn()
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in flight, this decrement is the one that
                // reaches 0 and frees the native object.
                cleanable?.clean()
            }
        }
    }

    // A nested class rather than a closure, so the cleanup action doesn't capture `this`.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            // Same 8-byte handle layout as uniffiCloneHandle; the free function receives the
            // handle captured at construction, not one read from the client.
            val memory = Memory(8)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_relay_fn_free_relayclient(memory)
        }
    }
}
