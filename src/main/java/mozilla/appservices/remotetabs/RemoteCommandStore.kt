/*
 * Wraps a native Rust remote-command store in a Kotlin object that owns one handle. Every API
 * method follows the same path. It bumps callCounter to keep the handle alive and writes the
 * handle and arguments into one native Memory buffer. It then invokes the matching native
 * function, reads a call status and a result back from that same buffer, and drops the counter
 * again. callCounter starts at 1 for the owner. destroy() removes that reference, and whichever
 * decrement reaches zero runs the registered cleaner, which frees the native object.
 */
package mozilla.appservices.remotetabs

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ResultProvider

open class RemoteCommandStore : Disposable, AutoCloseable, RemoteCommandStoreInterface {
    /**
     * A NoHandle instance has handle 0 and no cleaner, so uniffiCloneHandle() rejects it and
     * nothing native is ever freed for it.
     */
    constructor(noHandle: NoHandle) {
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Registers UniffiCleanAction with the shared cleaner. The native object is then freed either
     * by clean() when the counter hits zero or by the cleaner once this wrapper becomes
     * unreachable.
     */
    constructor(owner: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, and each in-flight call adds 1. Example: one running
     * call makes it 2. If destroy() runs meanwhile it drops to 1, and the call's finally then
     * drops it to 0 and frees the native object only after the call has finished with it.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    /**
     * Returns a second handle to the same native object. The current handle is written into an
     * 8-byte buffer, and the native clone function overwrites that buffer with the new handle. It
     * checks for handle 0 but does not change callCounter.
     */
    fun uniffiCloneHandle(): Long {
        if (handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, this.handle)
        UniffiLib.uniffi_ptr_tabs_fn_clone_remotecommandstore(memory)
        // A fresh cursor starts reading at offset 0, where the cloned handle now sits.
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    /**
     * The compareAndSet lets the owner's initial count be removed at most once. If calls are still
     * in flight, the last call's finally block runs the cleaner instead of this method.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement balances the initial value of the call counter.
            if (this.callCounter.decrementAndGet() == 0L) {
                // cleanable is null for NoHandle instances, so this does nothing for them.
                cleanable?.clean()
            }
        }
    }

    /**
     * Lets the store be used with use {}. Repeated close() calls reach destroy(), whose
     * compareAndSet turns every call after the first into a no-op.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Runs js while holding one extra count, so the native object cannot be freed until js returns
     * or throws. If destroy() ran in the meantime, the cleaner runs here afterwards.
     */
    internal fun <R> preventHandleFree(js: ResultProvider<R>): R {
        // Keep the Rust object alive while the block runs.
        while (true) {
            val c = this.callCounter.get()
            // Zero means the last reference is already gone. Long.MAX_VALUE is refused because
            // adding 1 would wrap the counter negative.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            } else if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            } else if (this.callCounter.compareAndSet(c, c + 1L)) {
                try {
                    return js.invoke()
                } finally {
                    val i = this.callCounter.decrementAndGet()
                    if (i == 0L) {
                        this.cleanable?.clean()
                    }
                }
            }
        }
    }

    /**
     * Passes name and command to the native add function and lifts the returned byte into a
     * Boolean.
     */
    @Throws(TabsApiException::class)
    override fun addRemoteCommand(`name`: kotlin.String, `command`: mozilla.appservices.remotetabs.RemoteCommand): kotlin.Boolean {
        // Check and increment the call counter, to keep the object alive.
        // This needs a loop in order to retry if the `compareAndSet` call fails.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            } else if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            } else if (this.callCounter.compareAndSet(c, c + 1L)) {
                val byteValue = try {
                    // One buffer carries the arguments on the way in and the status plus result on
                    // the way out, so it is sized for the larger of the two layouts.
                    val memory = Memory(
                        maxOf(
                            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                            UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                        )
                    )
                    val argsCursor = UniffiBufferCursor(memory)
                    // The handle goes first, then name, then command. This write order has to
                    // match the argument order the native function expects.
                    UniffiFfiSerializerLong.write(argsCursor, FfiConverterTypeRemoteCommandStore.lower(this))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterString.lower(`name`))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterTypeRemoteCommand.lower(`command`))
                    UniffiLib.uniffi_ptr_tabs_fn_method_remotecommandstore_add_remote_command(memory)
                    val returnCursor = UniffiBufferCursor(memory)
                    // The status comes first in the return layout, so it is read before the result
                    // byte. Checking it before the byte is used sends a reported failure through
                    // TabsApiException.ErrorHandler instead of yielding a result.
                    val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
                    uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                    UniffiFfiSerializerByte.read(returnCursor)
                } finally {
                    // Decrementing in finally keeps the count balanced even when the status check
                    // throws. Reaching 0 here means destroy() ran during the call, so this thread
                    // frees the object.
                    val i = this.callCounter.decrementAndGet()
                    if (i == 0L) {
                        this.cleanable?.clean()
                    }
                }
                // Lifting happens after the counter is released because the byte is already a
                // plain Kotlin value.
                return FfiConverterBoolean.lift(byteValue)
            }
        }
    }



    /**
     * Same flow as addRemoteCommand, but index is appended as a fourth argument, so the argument
     * layout grows by one Long.
     */
    @Throws(TabsApiException::class)
    override fun addRemoteCommandAt(`name`: kotlin.String, `command`: mozilla.appservices.remotetabs.RemoteCommand, `index`: kotlin.Long): kotlin.Boolean {
        // Check and increment the call counter, to keep the object alive.
        // This needs a loop in order to retry if the `compareAndSet` call fails.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            } else if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            } else if (this.callCounter.compareAndSet(c, c + 1L)) {
                val byteValue = try {
                    val memory = Memory(
                        maxOf(
                            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size(),
                            UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                        )
                    )
                    val argsCursor = UniffiBufferCursor(memory)
                    UniffiFfiSerializerLong.write(argsCursor, FfiConverterTypeRemoteCommandStore.lower(this))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterString.lower(`name`))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterTypeRemoteCommand.lower(`command`))
                    UniffiFfiSerializerLong.write(argsCursor, FfiConverterLong.lower(`index`))
                    UniffiLib.uniffi_ptr_tabs_fn_method_remotecommandstore_add_remote_command_at(memory)
                    val returnCursor = UniffiBufferCursor(memory)
                    val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
                    uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                    UniffiFfiSerializerByte.read(returnCursor)
                } finally {
                    val i = this.callCounter.decrementAndGet()
                    if (i == 0L) {
                        this.cleanable?.clean()
                    }
                }
                return FfiConverterBoolean.lift(byteValue)
            }
        }
    }

    /**
     * Sends only the handle. The returned RustBuffer is read inside the guarded block, and the
     * list of PendingCommand is lifted from it after the counter is released.
     */
    @Throws(TabsApiException::class)
    override fun getUnsentCommands(): kotlin.collections.List<mozilla.appservices.remotetabs.PendingCommand> {
        // Check and increment the call counter, to keep the object alive.
        // This needs a loop in order to retry if the `compareAndSet` call fails.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            } else if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            } else if (this.callCounter.compareAndSet(c, c + 1L)) {
                val rustBuffer = try {
                    // The input is a single Long, but the output needs room for a RustBuffer plus
                    // the status, so the larger output layout usually decides the size.
                    val memory = Memory(
                        maxOf(
                            UniffiFfiSerializerLong.size(),
                            UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                        )
                    )
                    UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeRemoteCommandStore.lower(this))
                    UniffiLib.uniffi_ptr_tabs_fn_method_remotecommandstore_get_unsent_commands(memory)
                    val returnCursor = UniffiBufferCursor(memory)
                    val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
                    uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                    UniffiFfiSerializerRustBuffer.read(returnCursor)
                } finally {
                    val i = this.callCounter.decrementAndGet()
                    if (i == 0L) {
                        this.cleanable?.clean()
                    }
                }
                return FfiConverterSequenceTypePendingCommand.lift(rustBuffer)
            }
        }
    }



    /**
     * Uses the same buffer layout and argument order as addRemoteCommand but calls the native
     * remove function.
     */
    @Throws(TabsApiException::class)
    override fun removeRemoteCommand(`name`: kotlin.String, `command`: mozilla.appservices.remotetabs.RemoteCommand): kotlin.Boolean {
        // Check and increment the call counter, to keep the object alive.
        // This needs a loop in order to retry if the `compareAndSet` call fails.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            } else if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            } else if (this.callCounter.compareAndSet(c, c + 1L)) {
                val byteValue = try {
                    val memory = Memory(
                        maxOf(
                            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                            UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                        )
                    )
                    val argsCursor = UniffiBufferCursor(memory)
                    UniffiFfiSerializerLong.write(argsCursor, FfiConverterTypeRemoteCommandStore.lower(this))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterString.lower(`name`))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterTypeRemoteCommand.lower(`command`))
                    UniffiLib.uniffi_ptr_tabs_fn_method_remotecommandstore_remove_remote_command(memory)
                    val returnCursor = UniffiBufferCursor(memory)
                    val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
                    uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                    UniffiFfiSerializerByte.read(returnCursor)
                } finally {
                    val i = this.callCounter.decrementAndGet()
                    if (i == 0L) {
                        this.cleanable?.clean()
                    }
                }
                return FfiConverterBoolean.lift(byteValue)
            }
        }
    }



    /**
     * Sends the handle and one lowered PendingCommand, so the input side is sized for a Long plus
     * one RustBuffer.
     */
    @Throws(TabsApiException::class)
    override fun setPendingCommandSent(`command`: mozilla.appservices.remotetabs.PendingCommand): kotlin.Boolean {
        // Check and increment the call counter, to keep the object alive.
        // This needs a loop in order to retry if the `compareAndSet` call fails.
        while (true) {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            } else if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            } else if (this.callCounter.compareAndSet(c, c + 1L)) {
                val byteValue = try {
                    val memory = Memory(
                        maxOf(
                            UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                            UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()
                        )
                    )
                    val argsCursor = UniffiBufferCursor(memory)
                    UniffiFfiSerializerLong.write(argsCursor, FfiConverterTypeRemoteCommandStore.lower(this))
                    UniffiFfiSerializerRustBuffer.write(argsCursor, FfiConverterTypePendingCommand.lower(`command`))
                    UniffiLib.uniffi_ptr_tabs_fn_method_remotecommandstore_set_pending_command_sent(memory)
                    val returnCursor = UniffiBufferCursor(memory)
                    val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
                    uniffiCheckCallStatus(TabsApiException.ErrorHandler, status)
                    UniffiFfiSerializerByte.read(returnCursor)
                } finally {
                    val i = this.callCounter.decrementAndGet()
                    if (i == 0L) {
                        this.cleanable?.clean()
                    }
                }
                return FfiConverterBoolean.lift(byteValue)
            }
        }
    }



    companion object {
    }

    /**
     * Holds only the handle, not the store, so registering it with the cleaner does not keep the
     * store reachable. run() frees the native object through the same 8-byte handle buffer that
     * cloning uses.
     */
    class UniffiCleanAction(private val handle: Long): Runnable {
        override fun run() {
            if (handle == 0L) {
                // Fake object created with `NoHandle`, don't try to free.
                return;
            }
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_tabs_fn_free_remotecommandstore(memory)
        }
    }
}
