/*
 * Wraps a native tabs store held by a Long handle and passes every call through one JNA `Memory`
 * buffer per call. Each call writes the handle and arguments into the buffer with
 * `UniffiBufferCursor`, calls the matching `UniffiLib` entry point, then reads a call status from
 * the start of the same buffer, checks it with `uniffiCheckCallStatus`, and reads any result that
 * follows it. The native object's lifetime is tracked by `callCounter`: it starts at 1,
 * `preventHandleFree` raises it for each call, and `destroy` drops the initial 1. Whoever brings
 * it to zero runs `cleanable.clean()`, which frees the handle through `UniffiCleanAction`.
 */
package mozilla.appservices.remotetabs

import com.sun.jna.Memory

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Kotlin handle to a Rust tabs store. Every call marshals its arguments and results through a
 * native buffer and keeps the Rust object alive for the duration of the call.
 */
open class TabsStore : Disposable, AutoCloseable, TabsStoreInterface {

    /**
     * Lowers `path` into a RustBuffer at offset 0, calls the native constructor, then reads the
     * status and, after it, the new handle from the same buffer. The buffer is sized to the larger
     * of the argument layout and the status-plus-result layout because both share it. A failing
     * status throws before any object or cleaner registration exists.
     */
    constructor(path: String) :
        this(
            UniffiWithHandle,
            kotlin.run {
                val memory = Memory(
                    Math.max(
                        UniffiFfiSerializerRustBuffer.size(),
                        UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                    ),
                )
                UniffiFfiSerializerRustBuffer.write(UniffiBufferCursor(memory), FfiConverterString.lower(path))
                UniffiLib.uniffi_ptr_tabs_fn_constructor_tabsstore_new(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                UniffiFfiSerializerLong.read(cursor)
            },
        )

    /**
     * @suppress
     */
    constructor(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, handle: Long) {
        // Registering with the cleaner means that if this object becomes unreachable without
        // `destroy`, the handle is still freed; the action captures only the Long handle.
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * @suppress
     * Alternate constructor for objects that hold no Rust handle.
     */
    constructor(@Suppress("UNUSED_PARAMETER") noHandle: NoHandle) {
        // A handle of 0 marks "no Rust object": `uniffiCloneHandle` rejects it and
        // `UniffiCleanAction.run` skips it.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * @suppress
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // Call the FFI function to do the cloning.
        val memory = Memory(8)
        val cursor = UniffiBufferCursor(memory)
        // The native clone reads the handle from offset 0 and writes the cloned handle back into
        // that slot, so a fresh cursor at offset 0 reads the result.
        UniffiFfiSerializerHandle.write(cursor, handle)
        UniffiLib.uniffi_ptr_tabs_fn_clone_tabsstore(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    protected val handle: Long
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts the object's own reference (the initial 1) plus every call in progress; 0 means the
     * native object has been or is being freed and no new call may start.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Runs `block` while holding one extra count, so `destroy` during the call cannot free the
     * handle until the call ends.
     */
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Example: a fresh object has c = 1 and becomes 2 during a call. If `destroy` runs
            // meanwhile, the count goes 2 to 1, and this call's `finally` takes it 1 to 0 and
            // frees the handle.
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps `c + 1` from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${javaClass.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            return block()
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                // Reached only by the last holder to release, so `clean()` runs here or in
                // `destroy`, not in both for the same drop to zero.
                val c = cleanable
                if (c != null) {
                    c.clean()
                }
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs from the cleaner or from `clean()`; writes the handle at offset 0 and hands it to
         * the native free function.
         */
        override fun run() {
            if (handle == 0.toLong()) {
                // No Rust object to clean up
                return
            }
            val memory = Memory(8)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_tabs_fn_free_tabsstore(memory)
        }
    }

    /**
     * @suppress
     */
    @Synchronized
    override fun close() {
        // Lets the store be used with `AutoCloseable` constructs; repeated calls are harmless
        // because `destroy` acts only once.
        destroy()
    }

    /**
     * Returns a Long that is lifted into a `TabsBridgedEngine` after `preventHandleFree` has
     * already released its count.
     */
    override fun bridgedEngine(): TabsBridgedEngine =
        FfiConverterTypeTabsBridgedEngine.lift(
            preventHandleFree {
                val memory = Memory(
                    Math.max(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                    ),
                )
                // The lowered store value occupies the first slot; the native call overwrites the
                // buffer with the status followed by the result.
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsStore.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_bridged_engine(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                UniffiFfiSerializerLong.read(cursor)
            },
        )

    /**
     * There is no result, so the buffer only needs to hold the larger of the argument slot and the
     * status.
     */
    override fun closeConnection(): Unit =
        preventHandleFree {
            val memory = Memory(
                Math.max(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsStore.lower(this))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_close_connection(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }

    /**
     * `compareAndSet` lets only the first call release the initial count; later calls do nothing.
     * If calls are still in progress, the final free happens in their `finally` instead of here.
     */
    override fun destroy(): Unit {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the initial count of 1.
            if (this.callCounter.decrementAndGet() == 0L) {
                val c = cleanable
                if (c != null) {
                    c.clean()
                }
            }
        }
    }

    /**
     * The result is a RustBuffer read after the status and lifted into the list outside the
     * counted section.
     */
    override fun getAll(): List<ClientRemoteTabs> =
        FfiConverterSequenceTypeClientRemoteTabs.lift(
            preventHandleFree {
                val memory = Memory(
                    Math.max(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                    ),
                )
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsStore.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_get_all(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                UniffiFfiSerializerRustBuffer.read(cursor)
            },
        )

    /**
     * Same layout as `bridgedEngine`: status then a Long, lifted into a `RemoteCommandStore`.
     */
    override fun newRemoteCommandStore(): RemoteCommandStore =
        FfiConverterTypeRemoteCommandStore.lift(
            preventHandleFree {
                val memory = Memory(
                    Math.max(
                        UniffiFfiSerializerLong.size(),
                        UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                    ),
                )
                UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsStore.lower(this))
                UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_new_remote_command_store(memory)
                val cursor = UniffiBufferCursor(memory)
                val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                UniffiFfiSerializerLong.read(cursor)
            },
        )

    /**
     * Takes no arguments beyond the store value and returns only a status, which throws on
     * failure.
     */
    override fun registerWithSyncManager(): Unit =
        preventHandleFree {
            val memory = Memory(
                Math.max(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeTabsStore.lower(this))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_register_with_sync_manager(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }

    /**
     * Two arguments are written back to back on one cursor, handle first and the lowered tab list
     * after it. The status is then read from offset 0, where the native call writes it over the
     * argument area.
     */
    override fun `setLocalTabs`(`remoteTabs`: List<RemoteTabRecord>): Unit =
        preventHandleFree {
            val memory = Memory(
                Math.max(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeRemoteTabRecord.lower(remoteTabs))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_set_local_tabs(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }

    /**
     * Same layout as `setLocalTabs`, with the lowered `LocalTabsInfo` buffer as the second
     * argument.
     */
    override fun `setLocalTabsInfo`(`info`: LocalTabsInfo): Unit =
        preventHandleFree {
            val memory = Memory(
                Math.max(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeTabsStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeLocalTabsInfo.lower(info))
            UniffiLib.uniffi_ptr_tabs_fn_method_tabsstore_set_local_tabs_info(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }

    companion object

}
