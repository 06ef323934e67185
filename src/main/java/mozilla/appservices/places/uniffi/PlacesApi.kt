/*
 * PlacesApi wraps a native handle, and every method runs inside preventHandleFree so the handle
 * cannot be freed while a call is using it. The shared callCounter holds one count for the object
 * itself plus one per call in flight, and whichever decrement reaches zero runs the cleanable,
 * which calls the native free through UniffiCleanAction. Each method writes the lowered receiver
 * and arguments into one JNA Memory buffer, calls the native entry point, then reads the call
 * status and any result back from the start of that same buffer. Objects built with NoHandle carry
 * handle 0 and no cleanable.
 */
package mozilla.appservices.places.uniffi

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class PlacesApi : Disposable, AutoCloseable, PlacesApiInterface {


    /**
     * @suppress
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long)  {
        this.handle = handle
        // The clean action keeps only the handle, so registering it does not keep this object
        // reachable; it runs on explicit clean() or after the object is collected.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * This constructor can be used to instantiate a fake object that has no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Zero marks a fake object: UniffiCleanAction skips the free for it and uniffiCloneHandle
        // throws.
        this.handle = 0
        this.cleanable = null
    }


    /**
     * Guards destroy so that its decrement of the initial count happens at most once, even when
     * destroy and close are called repeatedly.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference; for example, destroy during a call takes it from
     * 2 to 1, and that call's finally then takes it to 0 and frees.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initialization above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Clean only when no call is in flight; otherwise the last finishing call in
                // preventHandleFree cleans instead.
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets PlacesApi be used with close-based resource handling; close just forwards to destroy.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Brackets a native call with an increment and a decrement of callCounter so the handle stays
     * valid for the whole block.
     */
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the handle was already freed, so the call must not go ahead with it.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuse to increment past Long.MAX_VALUE instead of wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block()
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while the block was executing, this decrement reaches zero and
                // frees the handle here.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` and prevent its GC.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            // Eight bytes hold the handle as the single argument of the free call.
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_places_fn_free_placesapi(memory)
        }
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        // A NoHandle object has no native object to clone.
        if (this.handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, this.handle)
        // The native clone call overwrites the buffer with the new handle, so a fresh cursor reads
        // it from offset 0.
        UniffiLib.uniffi_ptr_places_fn_clone_placesapi(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    /**
     * Native handle passed to every method call; zero only for NoHandle objects.
     */
    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    
    @Throws(PlacesApiException::class)override fun bookmarksSync(keyId: kotlin.String, accessToken: kotlin.String, syncKey: kotlin.String, tokenserverUrl: kotlin.String): kotlin.String {
            // The block returns the raw result buffer, and it is lifted to a String after
            // preventHandleFree has released its count.
            return FfiConverterString.lift(
    preventHandleFree {
        // The buffer carries the arguments in, then the call status followed by the result out.
        val memory = Memory(Math.max(
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size()
                + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
            UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
        ).toLong())
        // The buffer is sized to the larger of the input layout (handle plus four buffers) and the
        // output layout (status plus one buffer), since both share it.
        val cursor = UniffiBufferCursor(memory)
        // The receiver goes first, then the four strings in parameter order.
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesApi.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(keyId))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(accessToken))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(syncKey))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(tokenserverUrl))
        UniffiLib.uniffi_ptr_places_fn_method_placesapi_bookmarks_sync(memory)
        // Outputs overwrite the inputs from the start, so reading begins with a new cursor at
        // offset 0.
        val returnCursor = UniffiBufferCursor(memory)
        val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
        // This throws before the result is read, so the result buffer is only read after a
        // successful call.
        uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    }
    )
        }
    


    
    /**
     * With no arguments or result, the buffer only needs room for the handle going in and the call
     * status coming out.
     */
    @Throws(PlacesApiException::class)override fun bookmarksReset() =
        preventHandleFree {
    val memory = Memory(Math.max(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
    UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesApi.lower(this))
    UniffiLib.uniffi_ptr_places_fn_method_placesapi_bookmarks_reset(memory)
    val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
    uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
    }
    


    
    /**
     * Uses the same buffer layout and result handling as bookmarksSync, with only the native entry
     * point differing.
     */
    @Throws(PlacesApiException::class)override fun historySync(keyId: kotlin.String, accessToken: kotlin.String, syncKey: kotlin.String, tokenserverUrl: kotlin.String): kotlin.String {
            return FfiConverterString.lift(
    preventHandleFree {
        val memory = Memory(Math.max(
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size()
                + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
            UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
        ).toLong())
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesApi.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(keyId))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(accessToken))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(syncKey))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(tokenserverUrl))
        UniffiLib.uniffi_ptr_places_fn_method_placesapi_history_sync(memory)
        val returnCursor = UniffiBufferCursor(memory)
        val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
        uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        UniffiFfiSerializerRustBuffer.read(returnCursor)
    }
    )
        }
    


    
    /**
     * The result comes back as a Long handle, which is lifted into a PlacesConnection.
     */
    @Throws(PlacesApiException::class)override fun newConnection(connType: ConnectionType): PlacesConnection {
            return FfiConverterTypePlacesConnection.lift(
    preventHandleFree {
        val memory = Memory(Math.max(
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
        ).toLong())
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesApi.lower(this))
        // The connection type is lowered into a RustBuffer placed after the receiver handle.
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeConnectionType.lower(connType))
        UniffiLib.uniffi_ptr_places_fn_method_placesapi_new_connection(memory)
        val returnCursor = UniffiBufferCursor(memory)
        val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
        uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        UniffiFfiSerializerLong.read(returnCursor)
    }
    )
        }
    


    
    override fun registerWithSyncManager() =
        preventHandleFree {
    val memory = Memory(Math.max(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
    UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesApi.lower(this))
    UniffiLib.uniffi_ptr_places_fn_method_placesapi_register_with_sync_manager(memory)
    val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
    uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
    }
    


    
    /**
     * Uses the same handle-only layout as bookmarksReset, with a different native entry point.
     */
    @Throws(PlacesApiException::class)override fun resetHistory() =
        preventHandleFree {
    val memory = Memory(Math.max(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
    UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesApi.lower(this))
    UniffiLib.uniffi_ptr_places_fn_method_placesapi_reset_history(memory)
    val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
    uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
    }
    
    /**
     * @suppress
     */
    
    companion object {


        
    } // Companion
    
}
