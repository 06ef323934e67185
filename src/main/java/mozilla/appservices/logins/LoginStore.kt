/*
 * Exposes a native login store, reached through a Long handle, as a Kotlin LoginStoreInterface,
 * and decides when that handle is released. Each store method takes the same path.
 * preventHandleFree raises a shared call counter. An off-heap JNA Memory buffer is filled with the
 * lowered store and arguments, and a UniffiLib function is called on that buffer. A call status is
 * then read from the buffer's start and checked, and any raw result stored after it is lifted into
 * a Kotlin value. The counter starts at 1 for the object's own reference, and whichever decrement
 * brings it to zero runs the cleanable that frees the handle.
 */
package mozilla.appservices.logins

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * AutoCloseable lets callers scope a store with use { }, since close forwards to destroy; the
 * class is open, so instances built with NoHandle can be subclassed and have their methods
 * overridden.
 */
open class LoginStore: Disposable, AutoCloseable, LoginStoreInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noHandle: NoHandle) {
        // Handle 0 is the value that UniffiCleanAction.run and uniffiCloneHandle test for, and a
        // null cleanable makes the cleanable?.clean() calls in destroy and preventHandleFree do
        // nothing, so destroying such an object never reaches native code.
        this.handle = 0L
        this.cleanable = null
    }

    // Takes ownership of an already created native handle; the UniffiWithHandle marker only tells
    // this constructor apart from the others. The store is registered with UniffiLib.CLEANER
    // together with a UniffiCleanAction for the same handle, and the returned Cleanable is what
    // the counter logic triggers later.
    constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // Native handle owned by this object; 0 marks an instance built with the NoHandle constructor.
    protected val handle: Long
    // Null only for NoHandle instances; its clean() call in destroy or preventHandleFree is the
    // one point where this class releases the handle.
    protected val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Holds one count for the object's own reference plus one for each method call in flight. For
    // example, two concurrent calls give 3, and the handle is cleaned when a decrement lands on 0.
    // The wasDestroyed flag above makes sure the object's own count is dropped only once.
    private val callCounter: AtomicLong = AtomicLong(1)

    // Drops the object's own count once, however often it is called. If no call is running, the
    // counter goes from 1 to 0 and the handle is cleaned at once. Otherwise the last call to
    // finish in preventHandleFree cleans it. Example: with one call running the counter is 2,
    // destroy brings it to 1, and that call's finally block brings it to 0 and runs clean.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    // Routes AutoCloseable.close to destroy, so leaving a use { } block releases the object's
    // reference. Repeated closes do nothing more because of the compareAndSet in destroy.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block while holding an extra count, so the handle cannot be cleaned during the call.
    // Being inline, the block's value is the raw FFI result handed back to the calling method. The
    // count is returned in finally, so a block that throws, for example on a failed status check,
    // still releases it and may trigger the final clean.
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // compareAndSet fails if another thread changed the counter between get and set; the
            // loop then re-reads and re-checks, so the zero and overflow checks always apply to
            // the value actually incremented.
            val c = this.callCounter.get()
            // A count of 0 means the last reference is gone and the handle may already be freed,
            // so no new call is allowed to start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stopping at Long.MAX_VALUE keeps c + 1 from wrapping around to a negative count.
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
                // When destroy ran while this call was in flight, this decrement is the one that
                // reaches 0 and frees the handle.
                cleanable?.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs with only the captured handle. It packs the handle into an 8-byte buffer, the same
         * size uniffiCloneHandle uses, and passes that buffer to the native free function. A zero
         * handle returns before any native call is made.
         */
        override fun run() {
            if (handle == 0.toLong()) {
                // Fake object created with `NoHandle`, there's nothing to free.
                return
            }
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            UniffiLib.uniffi_ptr_logins_fn_free_loginstore(memory)
        }
    }

    /**
     *  Clone the handle, used when we want to pass the handle to Rust, but still keep ownership on
     *  the Kotlin side.
     */
    fun uniffiCloneHandle(): Long {
        if (this.handle == 0.toLong()) {
            // Handle 0 has no native object behind it, so this throws InternalException rather
            // than passing 0 to the clone function.
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        // One 8-byte buffer serves as input and output: the clone function receives this handle at
        // offset 0, and the new handle is read back from offset 0 through a fresh cursor.
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, this.handle)
        UniffiLib.uniffi_ptr_logins_fn_clone_loginstore(memory)
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    // Opens a store at path through the native constructor and then delegates to the
    // UniffiWithHandle constructor with the returned handle, so the cleaner is registered only
    // after the native call has succeeded. If the status check throws, no LoginStore is created
    // and there is no handle to free. encdec crosses the boundary as a Long produced by
    // FfiConverterTypeEncryptorDecryptor.lower.
    constructor(path: kotlin.String, encdec: EncryptorDecryptor) :
        this(UniffiWithHandle, run {
            // The same buffer carries arguments in and results out, so it is sized to the larger
            // layout: a RustBuffer plus a Long going in, or a call status followed by a Long
            // handle coming out.
            val memory = Memory(maxOf(
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(path))
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeEncryptorDecryptor.lower(encdec))
            UniffiLib.uniffi_ptr_logins_fn_constructor_loginstore_new(memory)
            // A fresh cursor starts again at offset 0, because the reads take the call status from
            // the front of the buffer, where the arguments were written, and the result from just
            // after it.
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            // The run block evaluates to this Long, which becomes the handle argument of the
            // delegated constructor.
            UniffiFfiSerializerLong.read(resultCursor)
        })

    companion object

    // Lowers the store and the LoginEntry, runs the native add, and lifts the returned RustBuffer
    // into a Login. The lift happens after preventHandleFree has returned, so the call count has
    // already been released while the buffer is decoded.
    @Throws(LoginsApiException::class)
    override fun `add`(`login`: LoginEntry): Login {
        return FfiConverterTypeLogin.lift(preventHandleFree {
            // Input layout is the store's Long followed by the entry's RustBuffer; output layout
            // is the status followed by a RustBuffer. maxOf reserves whichever is longer, because
            // both use this one allocation.
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            // The cursor advances after each write, so the store always comes first and the
            // arguments follow in declaration order. Reordering these writes changes the layout
            // the native function is handed.
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeLoginEntry.lower(`login`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_add(memory)
            val resultCursor = UniffiBufferCursor(memory)
            // The status sits at the front of the output, so it is read before the result. The
            // check runs before the result is read, so a failed call never reaches the lift.
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // The whole list is lowered into a single RustBuffer and the results come back as one
    // RustBuffer, which FfiConverterSequenceTypeBulkResultEntry decodes into the returned list.
    @Throws(LoginsApiException::class)
    override fun `addMany`(`logins`: List<LoginEntry>): List<BulkResultEntry> {
        return FfiConverterSequenceTypeBulkResultEntry.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeLoginEntry.lower(`logins`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_add_many(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Same buffer layout and flow as addMany; only the element converter,
    // FfiConverterSequenceTypeLoginEntryWithMeta, and the native function differ.
    @Throws(LoginsApiException::class)
    override fun `addManyWithMeta`(`entriesWithMeta`: List<LoginEntryWithMeta>): List<BulkResultEntry> {
        return FfiConverterSequenceTypeBulkResultEntry.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeLoginEntryWithMeta.lower(`entriesWithMeta`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_add_many_with_meta(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Same layout as add, with a LoginEntry in and a Login out; only the native function called
    // differs.
    @Throws(LoginsApiException::class)
    override fun `addOrUpdate`(`login`: LoginEntry): Login {
        return FfiConverterTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeLoginEntry.lower(`login`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_add_or_update(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Like add, but the argument is lowered with the LoginEntryWithMeta converter.
    @Throws(LoginsApiException::class)
    override fun `addWithMeta`(`entryWithMeta`: LoginEntryWithMeta): Login {
        return FfiConverterTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeLoginEntryWithMeta.lower(`entryWithMeta`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_add_with_meta(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // The ids list goes in as one RustBuffer of strings, and the result string list comes back as
    // one RustBuffer decoded by FfiConverterSequenceString.
    @Throws(LoginsApiException::class)
    override fun `arePotentiallyVulnerablePasswords`(`ids`: List<String>): List<String> {
        return FfiConverterSequenceString.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(`ids`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_are_potentially_vulnerable_passwords(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // The store is the only argument, and the Long result follows the status, so the output side
    // reserves a Long plus the status size.
    @Throws(LoginsApiException::class)
    override fun `count`(): Long {
        return FfiConverterLong.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            // With a single argument the cursor is not needed again, so a throwaway cursor writes
            // the lowered store at offset 0.
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_count(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerLong.read(resultCursor)
        })
    }

    // The origin string is lowered to a RustBuffer; the count is returned as a plain Long after
    // the status, not inside a buffer.
    @Throws(LoginsApiException::class)
    override fun `countByFormActionOrigin`(`formActionOrigin`: kotlin.String): Long {
        return FfiConverterLong.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`formActionOrigin`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_count_by_form_action_origin(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerLong.read(resultCursor)
        })
    }

    // Same shape as countByFormActionOrigin, with the origin argument sent to the count_by_origin
    // function.
    @Throws(LoginsApiException::class)
    override fun `countByOrigin`(`origin`: kotlin.String): Long {
        return FfiConverterLong.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`origin`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_count_by_origin(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerLong.read(resultCursor)
        })
    }

    // The Boolean result comes back as a single Byte after the status, which is why the output
    // side reserves only a Byte plus the status, and FfiConverterBoolean.lift turns it into a
    // Boolean.
    @Throws(LoginsApiException::class)
    override fun `delete`(`id`: kotlin.String): Boolean {
        return FfiConverterBoolean.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_delete(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerByte.read(resultCursor)
        })
    }

    // Unlike delete, the list of Booleans comes back inside a RustBuffer and is decoded by
    // FfiConverterSequenceBoolean rather than read as single bytes.
    @Throws(LoginsApiException::class)
    override fun `deleteMany`(`ids`: List<String>): List<Boolean> {
        return FfiConverterSequenceBoolean.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(`ids`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_delete_many(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Takes only the store; the LoginsDeletionMetrics result is returned in a RustBuffer and
    // lifted after the call count is released.
    @Throws(LoginsApiException::class)
    override fun `deleteUndecryptableRecordsForRemoteReplacement`(): LoginsDeletionMetrics {
        return FfiConverterTypeLoginsDeletionMetrics.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_delete_undecryptable_records_for_remote_replacement(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // FfiConverterOptionalTypeLogin decodes the buffer into either a Login or null, so a call
    // whose status passes can still return null.
    @Throws(LoginsApiException::class)
    override fun `findLoginToUpdate`(`look`: LoginEntry): Login? {
        return FfiConverterOptionalTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeLoginEntry.lower(`look`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_find_login_to_update(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Same optional result handling as findLoginToUpdate, but keyed by an id string instead of a
    // LoginEntry.
    @Throws(LoginsApiException::class)
    override fun `get`(`id`: kotlin.String): Login? {
        return FfiConverterOptionalTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_get(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // The baseDomain string goes in as a RustBuffer and the matching logins come back as one
    // RustBuffer decoded into a List<Login>.
    @Throws(LoginsApiException::class)
    override fun `getByBaseDomain`(`baseDomain`: kotlin.String): List<Login> {
        return FfiConverterSequenceTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`baseDomain`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_get_by_base_domain(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Takes only the store; the result is an optional string in a RustBuffer, so null is a normal
    // successful outcome.
    @Throws(LoginsApiException::class)
    override fun `getCheckpoint`(): String? {
        return FfiConverterOptionalString.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_get_checkpoint(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Same byte-sized Boolean result as delete, with the baseDomain string as the argument.
    @Throws(LoginsApiException::class)
    override fun `hasLoginsByBaseDomain`(`baseDomain`: kotlin.String): Boolean {
        return FfiConverterBoolean.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`baseDomain`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_has_logins_by_base_domain(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerByte.read(resultCursor)
        })
    }

    // Store-only call with a Byte result; the output side reserves a Byte plus the status.
    @Throws(LoginsApiException::class)
    override fun `isEmpty`(): Boolean {
        return FfiConverterBoolean.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_is_empty(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerByte.read(resultCursor)
        })
    }

    // Same layout as hasLoginsByBaseDomain: store, id RustBuffer in; status and Byte out.
    @Throws(LoginsApiException::class)
    override fun `isPotentiallyVulnerablePassword`(`id`: kotlin.String): Boolean {
        return FfiConverterBoolean.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_is_potentially_vulnerable_password(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerByte.read(resultCursor)
        })
    }

    // Store-only call; every login comes back in a single RustBuffer lifted by
    // FfiConverterSequenceTypeLogin.
    @Throws(LoginsApiException::class)
    override fun `list`(): List<Login> {
        return FfiConverterSequenceTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_list(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Returns Unit, so the output is the status alone: the buffer reserves just the status size on
    // that side, and nothing is lifted.
    @Throws(LoginsApiException::class)
    override fun `recordBreachAlertDismissal`(`id`: kotlin.String) {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_record_breach_alert_dismissal(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Three arguments are written in order (store, id buffer, then time as a Long), and the buffer
    // is sized for all three because the status-only output is compared against their sum.
    @Throws(LoginsApiException::class)
    override fun `recordBreachAlertDismissalTime`(`id`: kotlin.String, `time`: kotlin.Long) {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(`time`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_record_breach_alert_dismissal_time(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // The passwords list is lowered as a sequence of strings into one RustBuffer; the only output
    // is the status.
    @Throws(LoginsApiException::class)
    override fun `recordPotentiallyVulnerablePasswords`(`passwords`: List<String>) {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(`passwords`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_record_potentially_vulnerable_passwords(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Checked with UniffiNullRustCallStatusErrorHandler instead of the LoginsApiException handler,
    // and it declares no @Throws, unlike the methods that use that handler.
    override fun `registerWithSyncManager`() {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_register_with_sync_manager(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    // Store-only Unit call; like the other no-argument Unit methods below, it reserves the larger
    // of a Long and a status.
    @Throws(LoginsApiException::class)
    override fun `reset`() {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_reset(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Same store-only, status-only shape as reset, calling the reset_all_breaches function.
    @Throws(LoginsApiException::class)
    override fun `resetAllBreaches`() {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_reset_all_breaches(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Same store-only, status-only shape as reset, calling the run_maintenance function.
    @Throws(LoginsApiException::class)
    override fun `runMaintenance`() {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_run_maintenance(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Sends the checkpoint string as a RustBuffer; getCheckpoint reads a checkpoint back as an
    // optional string.
    @Throws(LoginsApiException::class)
    override fun `setCheckpoint`(`checkpoint`: kotlin.String) {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`checkpoint`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_set_checkpoint(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Uses the null error handler like registerWithSyncManager. It leaves callCounter,
    // wasDestroyed and the cleanable untouched, so destroy or close is still the path that
    // releases the handle.
    override fun `shutdown`() {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_shutdown(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        }
    }

    // Same layout as the other id-only Unit calls: store and id RustBuffer in, status out.
    @Throws(LoginsApiException::class)
    override fun `touch`(`id`: kotlin.String) {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_touch(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

    // Writes two RustBuffers after the store, the id and then the entry, and reserves room for
    // both. The updated Login comes back in a RustBuffer after the status.
    @Throws(LoginsApiException::class)
    override fun `update`(`id`: kotlin.String, `login`: LoginEntry): Login {
        return FfiConverterTypeLogin.lift(preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size()))
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypeLoginStore.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(`id`))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeLoginEntry.lower(`login`))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_update(memory)
            val resultCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(resultCursor)
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(resultCursor)
        })
    }

    // Store-only Unit call with the same shape as reset, checked with the LoginsApiException
    // handler.
    @Throws(LoginsApiException::class)
    override fun `wipeLocal`() {
        preventHandleFree {
            val memory = Memory(maxOf(
                UniffiFfiSerializerLong.size(),
                UniffiFfiSerializerUniffiRustCallStatus.size()))
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypeLoginStore.lower(this))
            UniffiLib.uniffi_ptr_logins_fn_method_loginstore_wipe_local(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(LoginsApiException.ErrorHandler, status)
        }
    }

}
