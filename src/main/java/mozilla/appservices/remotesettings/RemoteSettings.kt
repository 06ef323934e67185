/*
 * Wraps a handle to a native remote settings object and forwards each call across the FFI through
 * one JNA Memory buffer per call. The arguments are written into the buffer, the native function
 * writes a call status and any result back into the same buffer, and uniffiCheckCallStatus turns a
 * failed status into an exception before the result is read. Every method runs inside
 * preventHandleFree, so the handle cannot be freed while a call is in flight. destroy or close
 * drops the initial reference, and the handle is freed through the registered clean action once
 * the last in-flight call has finished.
 */
package mozilla.appservices.remotesettings

import com.sun.jna.Memory

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.max

open class RemoteSettings :
    Disposable,
    AutoCloseable,
    RemoteSettingsInterface
{

    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // A zero handle with no cleanable makes destroy free nothing, and uniffiCloneHandle
        // rejects it.
        this.handle = 0
        this.cleanable = null
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The clean action captures only the handle, not this object, so registering it does not
        // keep the object reachable.
        this.cleanable =
            UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Arguments are written into native memory; the call writes its status and result back into it.
    constructor(config: RemoteSettingsConfig) :
        this(UniffiWithHandle, run {
            // One buffer serves both directions, so it is sized for the larger of the input (one
            // RustBuffer) and the output (status followed by the new handle).
            val memory = Memory(max(UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
            UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory),
                FfiConverterTypeRemoteSettingsConfig.lower(config))
            UniffiLib.uniffi_ptr_remote_settings_fn_constructor_remotesettings_new(memory)
            val cursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
            // The handle is read after the status, at the offset where the status ends; it becomes
            // the handle passed to the UniffiWithHandle constructor.
            UniffiFfiSerializerLong.read(cursor)
        })

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, handle)
        UniffiLib.uniffi_ptr_remote_settings_fn_clone_remotesettings(memory)
        // The native call overwrites the input slot with the cloned handle, so it is read from a
        // fresh cursor at offset zero.
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }
                        

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Zero only for objects built with NoHandle.
    val handle: Long

    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)

    // Starts at 1 for the reference that destroy releases; each running call adds one more, and
    // the handle is freed when the counter reaches 0.
    private val callCounter = AtomicLong(1)

    // With one call running, the counter is 2, destroy drops it to 1, and the call's own decrement
    // to 0 triggers the clean.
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

    @Throws(RemoteSettingsException::class)
    override fun downloadAttachmentToPath(attachmentId: String, path: String) {
        preventHandleFree {
            // Three inputs (handle, attachment id, path) against an output of the status alone,
            // and the buffer takes the larger of the two.
            val memory = Memory(max(UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size()
                + UniffiFfiSerializerRustBuffer.size(), UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettings.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(attachmentId))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(path))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettings_download_attachment_to_path(memory)
            // The method returns nothing, so only the status is read, starting at offset zero.
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
        }
    }
    
    
    
    
    @Throws(RemoteSettingsException::class)
    @Suppress("UNCHECKED_CAST")
    override fun getRecords(): RemoteSettingsResponse? =
        preventHandleFree {
            val memory = Memory(max(UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettings.lower(this))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettings_get_records(memory)
            val cursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
            // The response comes back as a RustBuffer placed right after the status.
            UniffiFfiSerializerRustBuffer.read(cursor)
        }
            .let {
                // Lifting happens outside preventHandleFree, because it needs only the returned
                // buffer and not the handle.
                FfiConverterTypeRemoteSettingsResponse.lift(it)
            }
    
    
    @Throws(RemoteSettingsException::class)
    @Suppress("UNCHECKED_CAST")
    override fun getRecordsSince(since: ULong): RemoteSettingsResponse? =
        preventHandleFree {
            // since travels as a Long next to the receiver handle.
            val memory = Memory(max(UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()).toLong())
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettings.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterULong.lower(since))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettings_get_records_since(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        }
            .let {
                FfiConverterTypeRemoteSettingsResponse.lift(it)
            }

    // Ensures that the call counter is still live,
    // and keeps it incremented for the duration of the block.
    internal inline fun <R> preventHandleFree(js: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A counter of 0 means destroy has released the last reference and the handle may
            // already be freed, so no new call may start.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // The increment c + 1 would wrap negative here.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The decrement in finally also runs when js throws, for example from
            // uniffiCheckCallStatus.
            return js()
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }
     

    
    companion object

    // Frees the Rust object behind the handle; a zero handle has nothing to free.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs at most once, through the cleanable registered in the handle constructor.
         */
        override fun run() {
            if (handle == 0L) {
                return
            }
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_remote_settings_fn_free_remotesettings(memory)
        }
    }
    
}
