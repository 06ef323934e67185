/*
 * Wraps a native remote-settings client object reached through a handle, and forwards each method
 * across the FFI by packing its arguments into a native buffer. A call counter starting at 1 is
 * shared by destroy and preventHandleFree. Each method call raises the counter while it runs,
 * destroy drops the initial count once, and whichever decrement reaches zero runs the cleanable to
 * release the native object. Errors reported in the returned call status are checked before
 * results are lifted into Kotlin values.
 */
package mozilla.appservices.remotesettings

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class RemoteSettingsClient :
    Disposable,
    AutoCloseable,
    RemoteSettingsClientInterface {

    /**
     * Set once by the first destroy, so repeated destroy or close calls never decrement the
     * counter a second time.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, and each running call adds one. Example: at 1 a
     * call starts (2), destroy runs (1), the call finishes (0), and only then is the native object
     * released.
     */
    private val callCounter = AtomicLong(1)

    @Suppress("UNUSED_PARAMETER")
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleanable returned here is what destroy and preventHandleFree invoke when the
        // counter drops to zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }
    /**
     * This constructor can be used to instantiate a fake object.
     * Any attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        // Handle 0 marks a fake object: the clean action skips it and uniffiCloneHandle rejects
        // it, and with no cleanable, reaching zero releases nothing.
        this.handle = 0
        this.cleanable = null
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    @Synchronized
    override fun close() {
        // close delegates to destroy, so both share one path that takes effect only once.
        destroy()
    }

    override fun destroy() {
        // Only the first call drops the initial reference; the Rust object is freed once no call is running.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Keeps the Rust object alive while the block runs.
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Compare-and-set retry loop: the count is read, checked and incremented as one atomic
        // step, and the loop retries if another thread changed it in between.
        do {
            val count = this.callCounter.get()
            // Zero means the initial reference was dropped while no call held the object, so clean
            // has already run.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            return block()
        } finally {
            // If destroy ran while the block was executing, this final decrement reaches zero and
            // releases the native object.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // Call the FFI function to do the cloning.  This returns a new handle which we can return.
        val memory = Memory(8)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, handle)
        UniffiLib.uniffi_ptr_remote_settings_fn_clone_remotesettingsclient(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    override fun collectionName(): kotlin.String =
        preventHandleFree {
            // One buffer serves as both the argument area and the result area, so it is sized to
            // whichever is larger: the Long going in, or the call status plus RustBuffer coming
            // out.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettingsClient.lower(this))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_collection_name(memory)
            val cursor = UniffiBufferCursor(memory)
            // The call status sits at the start of the result and is checked before the RustBuffer
            // that follows it is read.
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
            // Methods without a declared error use the null handler, while the throwing methods
            // pass RemoteSettingsException.ErrorHandler so that a reported error is decoded into
            // that type.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(cursor)
        }.let {
            // Conversion into a Kotlin String runs after the guarded block has returned and the
            // call counter has been decremented.
            FfiConverterString.lift(it)
        }

    @Throws(RemoteSettingsException::class)
    override fun getAttachment(record: RemoteSettingsRecord): kotlin.ByteArray =
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            // The same cursor advances, so the record's RustBuffer is written directly after the
            // Long.
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettingsClient.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeRemoteSettingsRecord.lower(record))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_get_attachment(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        }.let {
            FfiConverterByteArray.lift(it)
        }

    override fun getRecords(syncIfEmpty: kotlin.Boolean): List<RemoteSettingsRecord>? =
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerByte.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettingsClient.lower(this))
            // The Boolean travels as a single byte.
            UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(syncIfEmpty))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_get_records(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        }.let {
            // The optional result lifts to null when absent rather than to an empty list.
            FfiConverterOptionalSequenceTypeRemoteSettingsRecord.lift(it)
        }

    override fun getRecordsMap(syncIfEmpty: kotlin.Boolean): Map<kotlin.String, RemoteSettingsRecord>? =
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerByte.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeRemoteSettingsClient.lower(this))
            UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(syncIfEmpty))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_get_records_map(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        }.let {
            FfiConverterOptionalMapStringTypeRemoteSettingsRecord.lift(it)
        }

    @Throws(RemoteSettingsException::class)
    override fun resetStorage() =
        preventHandleFree {
            // There is no return value, so the buffer needs room only for the Long argument or the
            // call status.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettingsClient.lower(this))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_reset_storage(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
        }

    override fun shutdown() =
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettingsClient.lower(this))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_shutdown(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            // shutdown declares no error type, so it checks the status with the null handler.
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }

    @Throws(RemoteSettingsException::class)
    override fun sync() =
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteSettingsClient.lower(this))
            UniffiLib.uniffi_ptr_remote_settings_fn_method_remotesettingsclient_sync(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(RemoteSettingsException.ErrorHandler, status)
        }

    /**
     * Captures only the handle value, not the client, and releases the native object through the
     * free function.
     */
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Fake objects built with NoHandle have nothing to free.
            if (handle == 0L) {
                return
            }
            val memory = Memory(8)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_remote_settings_fn_free_remotesettingsclient(memory)
        }
    }

    companion object
}
