/*
 * Wraps a native sync manager reached through a handle. Each foreign call writes its arguments
 * into a JNA Memory buffer, and the native side writes a call status back into that buffer,
 * followed by any return value. Every method runs inside preventHandleFree, which raises a shared
 * call counter so the handle cannot be freed mid-call. destroy or close drops the owner's count,
 * and whichever decrement reaches zero runs the registered cleaner to free the handle. A failed
 * status is turned into an exception by uniffiCheckCallStatus.
 */
package mozilla.appservices.syncmanager

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class SyncManager: Disposable, AutoCloseable, SyncManagerInterface {


    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // A handle of 0 marks an object with no native side, so no cleaner is registered and
        // uniffiCloneHandle refuses it.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner is given a UniffiCleanAction holding this handle, which runs when clean() is
        // called after the counter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    constructor() : this(UniffiWithHandle, kotlin.run {
        // The call status comes first in the buffer, followed by the new handle.
        val memory = Memory(UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size())
        UniffiLib.uniffi_ptr_sync_manager_fn_constructor_syncmanager_new(memory)
        val cursor = UniffiBufferCursor(memory)
        val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
        SyncmanagerKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        // This handle becomes the constructor argument; a failed status throws before it is read.
        UniffiFfiSerializerLong.read(cursor)
    })

    override fun destroy() {
        // compareAndSet lets only the first destroy or close drop the owner's count of 1, so
        // repeated calls never decrement twice.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // With no call in flight the count goes from 1 to 0 and the handle is freed here;
            // otherwise the last finishing call frees it.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    override fun disconnect() =
        preventHandleFree {
            // One buffer carries the handle in and the status out, so it is sized to the larger of
            // the two.
            val memory = Memory(maxOf(UniffiFfiSerializerLong.size(), UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeSyncManager.INSTANCE.lower(this))
            UniffiLib.uniffi_ptr_sync_manager_fn_method_syncmanager_disconnect(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            SyncmanagerKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }

    override fun getAvailableEngines(): List<String> =
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeSyncManager.INSTANCE.lower(this))
            UniffiLib.uniffi_ptr_sync_manager_fn_method_syncmanager_get_available_engines(memory)
            val cursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
            SyncmanagerKt.uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(cursor)
        }.let {
            // The RustBuffer read after the status is lifted into a list of strings outside
            // preventHandleFree, once the counter is released.
            FfiConverterSequenceString.lift(it)
        }

    companion object

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner, and each call in flight adds 1. For example, it is 2 during a
     * call, destroy makes it 1, and the call's end makes it 0 and frees the handle.
     */
    private val callCounter = AtomicLong(1)

    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_sync_manager_fn_free_syncmanager(memory)
        }
    }

    /**
     * Asks the native side for a second handle to the same object, leaving this object's handle
     * and counter unchanged.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, handle)
        UniffiLib.uniffi_ptr_sync_manager_fn_clone_syncmanager(memory)
        // The cloned handle is written back into the same buffer.
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                // A count of 0 means destroy already ran and the last decrement happened, so the
                // handle may be freed.
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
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
                cleanable?.clean()
            }
        }
    }

    @Throws(SyncManagerException::class) override fun `sync`(`params`: SyncParams): SyncResult {
        return FfiConverterTypeSyncResult.INSTANCE.lift(
            preventHandleFree {
                // The native call overwrites inputs with outputs from the start of the buffer, so
                // it is sized for the handle plus params or the status plus result, whichever is
                // larger.
                val memory = Memory(
                    maxOf(
                        UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                    )
                )
                val cursor = UniffiBufferCursor(memory)
                UniffiFfiSerializerLong.write(cursor, FfiConverterTypeSyncManager.INSTANCE.lower(this))
                UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeSyncParams.INSTANCE.lower(`params`))
                UniffiLib.uniffi_ptr_sync_manager_fn_method_syncmanager_sync(memory)
                val resultCursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
                // Unlike the other methods, a failure here is lifted with SyncManagerException's
                // handler, so sync throws its subclasses.
                SyncmanagerKt.uniffiCheckCallStatus(SyncManagerException.ErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(resultCursor)
            })
    }

}
