/*
 * Kotlin handle to a native encryptor/decryptor created from a `KeyManager`. A reference counter
 * decides when the native object is freed. The counter starts at 1 for the owner, each
 * `preventHandleFree` call adds one while it runs, and `destroy` removes the owner's share.
 * Whichever decrement reaches zero runs the registered cleaner, which frees the native handle
 * exactly once.
 */
package mozilla.appservices.logins

import com.sun.jna.Memory

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A simple wrapper for ManagedEncryptor/Decryptor.
 */
public open class ManagedEncryptorDecryptor: Disposable, AutoCloseable, ManagedEncryptorDecryptorInterface {

    /**
     * Makes repeat calls to `destroy`/`close` do nothing, so the owner's share of the counter is
     * released only once.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner. Zero means the handle has already been released.
     */
    private val callCounter: AtomicLong = AtomicLong(1)
    
    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    /**
     * @suppress
     */
    public constructor(handle: NoHandle) {
        // A zero handle with no cleaner means there is nothing to free, and `uniffiCloneHandle`
        // rejects it.
        this.handle = 0
        this.cleanable = null
    }

    /**
     * @suppress
     */
    public constructor(withHandleTag: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The cleaner also runs the free action if this object is garbage-collected without
        // `destroy` being called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(this.handle))
    }

    /**
     * @suppress
     *
     * Creates a new instance from a KeyManager.
     */
    public constructor(manager: KeyManager) :
        this(
        UniffiWithHandle, 
        
    run {
        // The buffer holds the argument on the way in, then the call status followed by the new handle.
        val memory = Memory(maxOf(UniffiFfiSerializerLong.size(),
            UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
        // The lowered manager handle is written at the start of the shared buffer, which the
        // native constructor then overwrites with its results.
        UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeKeyManager.lower(manager))
        UniffiLib.uniffi_ptr_logins_fn_constructor_managedencryptordecryptor_new(memory)
        val cursor = UniffiBufferCursor(memory)
        // The status is read first, and the handle follows it through the same cursor.
        val status = UniffiFfiSerializerUniffiRustCallStatus.read(cursor)
        // Throws if the native constructor reported failure, so no object is built around a bad
        // handle.
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        UniffiFfiSerializerLong.read(cursor)
}
        )

    /**
     * @suppress
     */
    @Synchronized
    override fun close() = this.destroy()

    /**
     * @suppress
     */
    override public fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement aligns with the AtomicLong initializer in our constructor.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only if no call is in progress. Otherwise the last finishing call
                // performs the clean.
                this.cleanable?.clean()
            }
        }
    }

    /**
     * @suppress
     *
     * This is used to ensure that the handle is not cleaned up while it's in use.
     */
    internal inline fun<R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Worked example: idle count 1, a call raises it to 2, and returning drops it back to
            // 1. If `destroy` runs during the call, the count goes 2 to 1, and the call's own
            // decrement to 0 frees the handle.
            val c = this.callCounter.get()
            if (c == 0L) {
                // A zero count means the handle is already freed, so the block must not run.
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to increment past the maximum, which would wrap the count negative.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The `finally` releases this call's share even if the block throws.
            return block()
        } finally {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable?.clean()
            }
        }
    }

    public fun uniffiCloneHandle(): Long {
        if (this.handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // The buffer holds the handle going in and receives the cloned handle, read back from the
        // start of the buffer.
        val memory = Memory(8)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, this.handle)
        UniffiLib.uniffi_ptr_logins_fn_clone_managedencryptordecryptor(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    public class UniffiCleanAction(private val handle: Long) : Runnable {
        override fun run() {
            // Matches the zero handle of the `NoHandle` constructor, so the free call is skipped.
            if (handle == 0.toLong()) {
                return
            }

            val memory = Memory(8)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_logins_fn_free_managedencryptordecryptor(memory)
        }
    }

    
/**
 * Empty companion that other code can attach extension members to.
 */
companion object
}
