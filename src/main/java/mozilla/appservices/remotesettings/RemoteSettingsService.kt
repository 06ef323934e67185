/*
 * Wraps a native remote-settings service handle and forwards each method to a native entry point
 * through one JNA Memory block. Each call writes its arguments into the block through a cursor,
 * calls the native function, reads back a call status followed by any return value from offset 0,
 * checks the status, then lifts the result into a Kotlin type. The callCounter and wasDestroyed
 * flag together decide when the handle is freed. preventHandleFree raises the count for the length
 * of each call, and destroy drops the initial count once. Whichever decrement reaches zero runs
 * the cleanable, whose UniffiCleanAction frees the handle.
 */
package mozilla.appservices.remotesettings

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST")
open class RemoteSettingsService: Disposable, AutoCloseable, RemoteSettingsServiceInterface
{

    // Makes destroy release the creation count at most once, even when it is called repeatedly or
    // from several threads.
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each in-flight call adds one. Once it
    // reaches 0, cleanup has run and preventHandleFree rejects every further call.
    private val callCounter: AtomicLong = AtomicLong(1)
    val handle: Long
    
    // Null for NoHandle objects, so the `cleanable?.clean()` calls do nothing for them.
    val cleanable: UniffiCleaner.Cleanable?

    constructor(handle: NoHandle) {
        // A handle of 0 makes uniffiCloneHandle throw, and it makes UniffiCleanAction skip the
        // native free.
        this.handle = 0
        this.cleanable = null
    }

    internal constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The registered action only captures the handle value, not this object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor(`path`: String, `config`: RemoteSettingsConfig2) : this(
    UniffiWithHandle,
    run {
        // The same block carries both the inputs and the outputs, so it is sized to the larger
        // layout: two RustBuffers going in, or a status plus a Long coming out.
        val memory = Memory(maxOf(
            UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`path`))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeRemoteSettingsConfig2.lower(`config`))
        UniffiLib.uniffi_ptr_remote_settings_fn_constructor_remotesettingsservice_new(memory)
        // The call status is followed by the new handle.
        val returnCursor = UniffiBufferCursor(memory)
        // A fresh cursor is needed because the write cursor has already advanced past the inputs,
        // while the native call writes its results from offset 0.
        val uniffiStatus = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
        // The status is checked before the Long is read, so the new handle is only read after the
        // call reports its outcome.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
        UniffiFfiSerializerLong.read(returnCursor)
    })

    override fun clientUrl(): String {
            return FfiConverterString.lift(
        preventHandleFree {
        // Only the receiver handle goes in, and a status plus a RustBuffer come out. The buffer is
        // lifted to a String after preventHandleFree has released its count.
        val memory = Memory(maxOf(
            UniffiFfiSerializerLong.size(),
            UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        // A one-off cursor is enough because only a single value is written.
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettingsService.lower(this))
        UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsservice_client_url(memory)
        val cursor = UniffiBufferCursor(memory)
        val uniffiStatus = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }

    // Releases only the creation count. If a call is running, for example with the counter at 2,
    // destroy brings it to 1, and that call's finally block takes it to 0 and performs the
    // cleanup.
    override fun destroy() {
        // Only allow a single call to this method.
        if (wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Lets the object be used with Kotlin's `use`. Repeated closes do nothing after the first
        // because destroy is guarded.
        this.destroy()
    }

    override fun makeClient(`collectionName`: String): RemoteSettingsClient {
            return FfiConverterTypeRemoteSettingsClient.lift(
        preventHandleFree {
        // The returned Long is a handle that FfiConverterTypeRemoteSettingsClient lifts into a
        // client object.
        val memory = Memory(maxOf(
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettingsService.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`collectionName`))
        UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsservice_make_client(memory)
        val returnCursor = UniffiBufferCursor(memory)
        val uniffiStatus = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, uniffiStatus)
        UniffiFfiSerializerLong.read(returnCursor)
    })
    }

    // Keeps the handle from being freed while the block runs.
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // If another thread changes the counter between this read and the compareAndSet, the
            // loop re-reads it and tries again.
            val c = callCounter.get()
            // Zero means cleanup has already run, so the handle must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can do the method call without the handle being freed concurrently.
        try {
            // The block's result is returned only after the finally decrement has run.
            return block()
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                // Reached when destroy happened during this call, so the last call to finish does
                // the cleanup.
                cleanable?.clean()
            }
        }
    }

    @Throws(RemoteSettingsException::class)override fun sync(): List<String> {
            return FfiConverterSequenceString.lift(
        preventHandleFree {
        val memory = Memory(maxOf(
            UniffiFfiSerializerLong.size(),
            UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettingsService.lower(this))
        UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsservice_sync(memory)
        val cursor = UniffiBufferCursor(memory)
        val uniffiStatus = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
        // Uses RemoteSettingsException.ErrorHandler, unlike clientUrl, so failures here map to the
        // declared RemoteSettingsException.
        uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, uniffiStatus)
        UniffiFfiSerializerRustBuffer.read(cursor)
    })
    }

    // Writes the handle into an 8-byte slot, and the native call writes a new handle back into the
    // same slot. The callCounter is not touched.
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val memory = Memory(8)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, handle)
        UniffiLib.uniffi_ptr_remote_settings_fn_clone_remotesettingsservice(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    @Throws(RemoteSettingsException::class)override fun updateConfig(`config`: RemoteSettingsConfig2) {
        preventHandleFree {
        // There is no return value, so the block only needs room for the inputs or for the status
        // alone.
        val memory = Memory(maxOf(
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
            UniffiFfiSerializerUniffiRustCallStatus.size()))
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettingsService.lower(this))
        UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeRemoteSettingsConfig2.lower(`config`))
        UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsservice_update_config(memory)
        // The status is read from offset 0 with a new cursor, because the write cursor is past the
        // inputs.
        val uniffiStatus = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
        uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, uniffiStatus)
    }
    }

    companion object

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // This is probably a no-op object, so bail out early.
                return
            }
            // One 8-byte slot holds the handle passed to the native free.
            val memory = Memory(8)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_remote_settings_fn_free_remotesettingsservice(memory)
        }
    }
}
