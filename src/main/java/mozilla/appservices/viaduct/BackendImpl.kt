/*
 * Wraps a native backend handle and keeps it alive with a reference count. callCounter starts at 1
 * for the owner. Each sendRequest or preventHandleFree call adds one while it uses the handle, and
 * destroy or close drops the owner's share once. Whichever decrement reaches zero runs cleanable,
 * whose UniffiCleanAction frees the handle natively. sendRequest packs its arguments into one
 * native block, starts the native call to get a future handle, then drives that future to a
 * Response or an error.
 */
package mozilla.appservices.viaduct

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class BackendImpl : Disposable, AutoCloseable, Backend {
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Zero means the handle is freed or being freed, so no new call may start.
     */
    private val callCounter = AtomicLong(1)
    val handle: Long
    /**
     * Null only for NoHandle objects, so every clean() call on them does nothing.
     */
    val cleanable: UniffiCleaner.Cleanable?

    // Object without a native handle: nothing is registered for cleanup.
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = 0
        this.cleanable = null
    }

    /**
     * With calls in flight the count stays above zero and freeing waits for the last one: count 2
     * with one call running, destroy leaves 1, then that call's finally reaches 0 and cleans.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Frees the native handle once the owning object is cleaned up.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't free
                return
            }

            // The handle is written into an 8-byte block whose pointer goes to the native free
            // function.
            val memory = Memory(8)
            UniffiFfiSerializerHandle.write(UniffiBufferCursor(memory), handle)
            UniffiLib.uniffi_ptr_viaduct_fn_free_backend(memory)
        }
    }

    /**
     * The native clone call reads the handle from the block and writes the new handle back into
     * it. This object's own handle is unchanged.
     */
    fun uniffiCloneHandle(): Long =
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        } else {
            val memory = Memory(8)
            UniffiFfiSerializerHandle.write(UniffiBufferCursor(memory), handle)
            UniffiLib.uniffi_ptr_viaduct_fn_clone_backend(memory)
            UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
        }

    // Wraps an existing native handle and registers it for cleanup.
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    companion object

    @Throws(ViaductException::class)
    override suspend fun sendRequest(request: Request, settings: ClientSettings): Response {
        // Check and increase the call counter.
        do {
            // Retries when another thread changed the counter between get and compareAndSet. It
            // refuses to start once destroyed (0) or when the increment would overflow.
            val counter = this.callCounter.get()
            if (counter == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (counter == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(counter, counter + 1L))
        // The handle only has to stay alive while the call is started.
        val futureHandle: Long
        try {
            // Large enough for the arguments and for the results written back.
            val memory = Memory(Math.max(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
            ))
            val cursor = UniffiBufferCursor(memory)
            // Arguments go in the order backend, request, settings, and the native call reads them
            // from this same block.
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeBackend.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeRequest.lower(request))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeClientSettings.lower(settings))
            UniffiLib.uniffi_ptr_viaduct_fn_method_backend_send_request(memory)
            futureHandle = UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
        return uniffiDriveRustFutureToCompletion(
            futureHandle,
            UniffiFfiSerializerUniffiRustCallStatus.size() + UniffiFfiSerializerRustBuffer.size(),
            // Reads the call status and the response
            { bufReader ->
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(bufReader)
                // The status is checked through ViaductException.ErrorHandler before the buffer is
                // lifted into a Response.
                uniffiCheckCallStatus(ViaductException.ErrorHandler, status)
                FfiConverterTypeResponse.lift(UniffiFfiSerializerRustBuffer.read(bufReader))
            }
        )
    }

    /**
     * Runs block under the same counter guard as sendRequest, so the handle stays valid while
     * block runs even if destroy is called concurrently.
     */
    internal fun <R> preventHandleFree(block: () -> R): R {
        // Check and increase the call counter.
        do {
            val counter = this.callCounter.get()
            if (counter == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (counter == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(counter, counter + 1L))
        try {
            return block()
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

}
