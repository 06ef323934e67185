/*
 * Wraps a native tabs sync engine that lives behind a Long handle and exposes its operations as
 * ordinary Kotlin methods. Every method runs inside preventHandleFree, which raises a shared call
 * counter so the handle cannot be freed while a native call is in progress. Inside, the handle and
 * arguments are written into one JNA Memory buffer and the native function is called with that
 * buffer. The same buffer is then read from its start for a call status and any return value.
 * destroy or close drops the counter's starting reference, and the native object is freed by
 * whichever decrement brings the counter to zero.
 */
package mozilla.appservices.remotetabs

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Each instance owns one native handle. Callers should call destroy or close when finished; after
 * that, every method throws IllegalStateException.
 */
open class TabsBridgedEngine : Disposable, AutoCloseable, TabsBridgedEngineInterface {
    /**
     * A value of 0 marks an instance built without a native object; uniffiCloneHandle rejects it
     * and the clean action skips it.
     */
    val handle: Long
    /**
     * Null only for instances built with NoHandle, so clean() calls become no-ops for them.
     */
    val cleanable: UniffiCleaner.Cleanable?
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1, which stands for the instance's own reference, and each in-flight call adds one
     * more. When it reaches 0 the handle is freed, and no further calls are accepted.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If a call is still running, for example with the counter at 2, this decrement
                // only brings it to 1. The finally block in preventHandleFree then takes it to 0
                // and does the cleanup there instead.
                cleanable?.clean()
            }
        }
    }

    /**
     * Synchronized, and delegates to destroy, whose compareAndSet makes a second close do nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Every method passes its native call through here. The counter goes up before the block runs
     * and back down after it, even if the block throws, so a concurrent destroy cannot free the
     * handle mid-call.
     */
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                // A counter of 0 means destroy has already taken the last reference and the handle
                // may be freed.
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                // Guards the increment below, so the counter cannot wrap to a negative value.
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block's result is returned after the finally decrement, so any later lifting of
            // that result runs without the counter held.
            return block()
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Holds only the handle, not the object, so the object itself can still be garbage collected.
    class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Instances without a native object have nothing to free.
            if (handle == 0L) {
                return
            }
            // The handle is serialized into an 8-byte buffer, which is the only argument the
            // native free function takes.
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_tabs_fn_free_tabsbridgedengine(memory)
        }
    }

    companion object {}

    /**
     * @suppress
     */
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The returned cleanable is what destroy and preventHandleFree invoke once the counter
        // reaches zero. The action holds only the handle value.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Constructor for an object without a native handle; nothing is freed when it is destroyed.
     *
     * @suppress
     */
    constructor(noHandle: NoHandle) {
        // Without a cleanable, destroy only marks the instance destroyed and frees nothing.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Asks the native side to clone this object's handle.
     */
    fun uniffiCloneHandle(): Long {
        if (this.handle == 0L) {
            // A handle of 0 has no native object to clone, so the call fails before touching
            // native code.
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // The buffer serves as input and output. The handle is written at offset 0, and the cloned
        // handle is read back from offset 0 with a fresh cursor.
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, this.handle)
        UniffiLib.uniffi_ptr_tabs_fn_clone_tabsbridgedengine(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    @Throws(TabsApiException::class)
    override fun apply(): List<String> =
        FfiConverterSequenceString.lift(
            preventHandleFree {
                // The buffer is reused for output, so it is sized to the larger layout. Input is
                // one Long holding the handle, and output is a call status followed by a
                // RustBuffer.
                val memory = Memory(
                    maxOf(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                    )
                )
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_apply(memory)
                // A new cursor starts again at offset 0, because the native call writes its output
                // over the input.
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                // Throws a TabsApiException built by the error handler when the status reports
                // failure, so the RustBuffer is read only on success.
                uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                // The raw RustBuffer leaves preventHandleFree and is lifted into a List<String>
                // outside it.
                UniffiFfiSerializerRustBuffer.read(cursor)
            }
        )

    @Throws(TabsApiException::class)
    override fun ensureCurrentSyncId(newSyncId: String): String =
        FfiConverterString.lift(
            preventHandleFree {
                // Input is the handle followed by the new sync id as a RustBuffer. Output is a
                // status followed by the returned string's RustBuffer.
                val memory = Memory(
                    maxOf(
                        UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                    )
                )
                // One cursor is shared by both writes, so the string lands right after the Long
                // handle.
                val cursor = UniffiBufferCursor(memory)
                UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsBridgedEngine.lower(this))
                UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(newSyncId))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_ensure_current_sync_id(memory)
                // A separate cursor is used for reading, because the write cursor has already
                // advanced past the input.
                val readCursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(readCursor)
                uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(readCursor)
            }
        )

    @Throws(TabsApiException::class)
    override fun lastSync(): Long =
        FfiConverterLong.lift(
            preventHandleFree {
                // Output is a status followed by a Long, which FfiConverterLong lifts into the
                // returned value.
                val memory = Memory(
                    maxOf(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                    )
                )
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_last_sync(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                UniffiFfiSerializerLong.read(cursor)
            }
        )

    @Throws(TabsApiException::class)
    override fun prepareForSync(clientData: String): Unit =
        preventHandleFree {
            // No value is returned, so the output is only a status. The input needs room for the
            // handle plus the clientData buffer.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsBridgedEngine.lower(this))
            // The string is lowered into a RustBuffer and written after the handle.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(clientData))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_prepare_for_sync(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun reset(): Unit =
        preventHandleFree {
            // Both input and output are a single field here, the handle going in and the status
            // coming back.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            // Writing with a throwaway cursor places the handle at offset 0, where the native
            // function expects it.
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_reset(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun resetSyncId(): String =
        FfiConverterString.lift(
            preventHandleFree {
                // Same layout as apply, but the returned RustBuffer is lifted into a single
                // String.
                val memory = Memory(
                    maxOf(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                    )
                )
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_reset_sync_id(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(cursor)
            }
        )

    @Throws(TabsApiException::class)
    override fun setLastSync(lastSync: Long): Unit =
        preventHandleFree {
            // Input is two Longs, the handle and then the lastSync value, and output is only a
            // status.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(lastSync))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_set_last_sync(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun setUploaded(newTimestamp: Long, uploaded: List<String>): Unit =
        preventHandleFree {
            // Input is the handle, the timestamp, and the uploaded ids lowered as one RustBuffer,
            // written in that order.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() +
                        UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(newTimestamp))
            // The list is lowered with the TabsGuid sequence converter rather than the plain
            // string one used by storeIncoming.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeTabsGuid.lower(uploaded))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_set_uploaded(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun storeIncoming(incoming: List<String>): Unit =
        preventHandleFree {
            // Input is the handle followed by the incoming strings lowered as a single RustBuffer.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(incoming))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_store_incoming(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun syncFinished(): Unit =
        preventHandleFree {
            // Handle in and status out, and nothing else crosses the boundary.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_sync_finished(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun syncId(): String? =
        FfiConverterOptionalString.lift(
            preventHandleFree {
                // The RustBuffer is lifted as an optional string, so the native side can report no
                // sync id as null.
                val memory = Memory(
                    maxOf(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                    )
                )
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_sync_id(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(cursor)
            }
        )

    @Throws(TabsApiException::class)
    override fun syncStarted(): Unit =
        preventHandleFree {
            // Handle in and status out, and the status check is the only result.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_sync_started(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }

    @Throws(TabsApiException::class)
    override fun wipe(): Unit =
        preventHandleFree {
            // Same handle-in, status-out layout, and any failure reported by the native side
            // surfaces as a TabsApiException.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size()
                )
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsBridgedEngine.lower(this))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsbridgedengine_wipe(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
        }
}
