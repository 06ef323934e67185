/*
 * Wraps a native places connection handle and sends each interface method to a matching native
 * function through a JNA Memory buffer. Every method runs inside preventHandleFree, which raises
 * callCounter for the length of the call so destroy() cannot release the native object while a
 * call is using it. The last decrement, whether it comes from destroy() or from a finishing call,
 * runs cleanable.clean(), the cleanable registered with UniffiCleanAction. Inside the guard, a
 * method writes the connection value and then its arguments in declaration order through a cursor,
 * calls the native function, reads the call status from the start of the same buffer, checks it,
 * and reads any raw return value right after the status. That raw value is lifted to its Kotlin
 * type only after the guard has given back its count, and once destroy() or close() has run, every
 * later method call throws IllegalStateException.
 */
package mozilla.appservices.places.uniffi

import com.sun.jna.Memory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * A connection to the places database.
 *
 * The native object is released once the connection has been destroyed and
 * no call that uses it is still running.
 */
public open class PlacesConnection:
    Disposable, AutoCloseable, PlacesConnectionInterface {

    /**
     * Creates an object without a native handle. It cannot be used to call into Rust.
     */
    public constructor(noHandle: NoHandle) {
        // Zero marks the no-handle state: UniffiCleanAction.run and uniffiCloneHandle both test
        // for it, and with a null cleanable the final decrement in destroy() or preventHandleFree
        // has nothing to run.
        this.handle = 0L
        this.cleanable = null
    }

    /**
     * Takes over an existing native handle; the UniffiWithHandle parameter is not read in the body
     * and only selects this overload over the NoHandle one.
     */
    public constructor(withHandle: UniffiWithHandle, handle: Long) {
        this.handle = handle
        // The registered UniffiCleanAction holds only the handle value, not this object;
        // cleanable.clean() is called once callCounter reaches zero, which is how the native free
        // function is reached.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Flipped once by destroy(); its compare-and-set lets only the first of any number of
     * destroy() or close() calls drop the creation count, so the count can never be taken down
     * twice by teardown.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Count of users of the native object: 1 for the object's own ownership, plus one for each
     * call in progress. Example: one call running gives 2; destroy() drops it to 1 and does not
     * free; the call's finally drops it to 0 and runs clean(). Once it is 0, preventHandleFree
     * refuses new calls.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * Raw native handle, written as the only argument of the clone and free functions; zero for
     * objects built with NoHandle.
     */
    public val handle: Long
    /**
     * Null for NoHandle objects, so the cleanable?.clean() calls in destroy() and
     * preventHandleFree do nothing for them.
     */
    public val cleanable: UniffiCleaner.Cleanable?

    public override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in progress, because each running call holds its
                // own count; if one is running, its finally block reaches zero later and calls
                // clean() there instead.
                cleanable?.clean()
            }
        }
    }

    /**
     * Delegates to destroy(), so AutoCloseable use and explicit destroy() share the same once-only
     * release; a second close() or a close() after destroy() changes nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Runs block while holding one count on callCounter, so the native object stays alive for the
     * whole native call even if destroy() runs on another thread meanwhile. If the object is
     * already destroyed it throws IllegalStateException without running block. Being inline, the
     * block's value passes straight through as R, and every interface method below wraps its
     * native call in this function.
     */
    internal inline fun <R> preventHandleFree(block: () -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs to be a loop in order to retry the `compareAndSet()` call
        // if a concurrent call to `close()` changes `callCounter`.
        while (true) {
            // Snapshot of the count; the compare-and-set below succeeds only if no other thread
            // changed the count since this read, otherwise the loop reads again.
            val c = callCounter.get()
            when (c) {
                // Zero means destroy() has already released the creation count and clean() may
                // already have run, so the handle must not reach the native side again.
                0L -> throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
                // Checked before incrementing so that c + 1 cannot wrap to Long.MIN_VALUE, which
                // would corrupt the count and let a later decrement free the object early or
                // never.
                Long.MAX_VALUE -> throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
                else -> {
                    // Example: c is 1 and a concurrent destroy() drops the count to 0 first; this
                    // compare-and-set then fails, the loop reads 0 and throws instead of raising a
                    // freed object back to 1.
                    if (callCounter.compareAndSet(c, c + 1L)) {
                        break
                    }
                }
            }
        }

        try {
            // If block throws, including an exception raised by a failed status check, the finally
            // block still gives back the count taken above.
            return block()
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Taken when destroy() ran while this call was in progress: destroy() only dropped
                // the creation count, leaving the last finishing call to run the release.
                cleanable?.clean()
            }
        }
    }

    // Frees the native object behind the given handle.
    public class UniffiCleanAction(private val handle: Long) : Runnable {
        /**
         * Runs through cleanable.clean(); writes the handle into an eight-byte native buffer and
         * passes that buffer to the native free function, the same layout uniffiCloneHandle uses
         * for its input.
         */
        override fun run() {
            // A zero handle names no native object, so the free function is never called with it.
            if (handle == 0L) {
                return
            }
            // Eight bytes hold the single handle argument that the free function reads.
            val memory = Memory(8L)
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerHandle.write(cursor, handle)
            // After this call the handle value is dead; the zero count left in callCounter keeps
            // this object's methods from passing it to the native side again.
            UniffiLib.uniffi_ptr_places_fn_free_placesconnection(memory)
        }
    }

    /**
     * Returns the handle value that the native clone function writes back into its buffer; the
     * returned value is not counted by this object's callCounter and has no cleanable registered
     * for it here, so whoever receives it is responsible for its release.
     */
    public fun uniffiCloneHandle(): Long {
        // NoHandle objects have nothing to clone, so this fails with InternalException before any
        // native memory is touched.
        if (this.handle == 0L) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object")
        }
        val memory = Memory(8L)
        val cursor = UniffiBufferCursor(memory)
        UniffiFfiSerializerHandle.write(cursor, this.handle)
        // The native function reads the input handle from these eight bytes and writes the
        // returned handle over it in the same place.
        UniffiLib.uniffi_ptr_places_fn_clone_placesconnection(memory)
        // A new cursor is made because the write above advanced the first one past the handle,
        // while the result sits at the start of the buffer.
        return UniffiFfiSerializerHandle.read(UniffiBufferCursor(memory))
    }

    // Each call writes its arguments into one native buffer; after the call the same
    // buffer holds the call status followed by the return value, if any.
    @Throws(PlacesApiException::class)
    public override fun acceptResult(searchString: String, url: String) {
        // Arguments go in the order connection value, searchString, url, the two strings each
        // lowered to a RustBuffer; there is no return value, so after the call only the status is
        // read.
        preventHandleFree {
            // Sized with maxOf because the same bytes carry the arguments in and the status out;
            // sizing for only one side would let the other side write past the end of the buffer.
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(searchString))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
            // When this returns, the native side has written the status over the argument bytes,
            // so nothing written above can be read back afterwards.
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_accept_result(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            // For a method with no return value, a status without an error is the whole result; an
            // error status is turned into an exception by uniffiCheckCallStatus with
            // PlacesApiException.ErrorHandler.
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun applyObservation(observation: VisitObservation) {
        // The VisitObservation record is lowered by its own converter into one RustBuffer placed
        // straight after the connection value.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            // The whole record crosses as a single buffer, so adding fields to it changes that
            // buffer's content but not this argument layout.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeVisitObservation.lower(observation))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_apply_observation(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksCountBookmarksInTrees(folderGuids: List<Guid>) : kotlin.UInt {
        // FfiConverterUInt.lift runs on the value returned from the guarded block, after the count
        // has been given back; the native side returns the count in an Int-sized slot.
        return FfiConverterUInt.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerInt.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            // One cursor is kept for all writes so each value lands directly after the previous
            // one.
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            // The folder GUID list is lowered as a whole into one RustBuffer, whatever its length.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceTypeGuid.lower(folderGuids))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_count_bookmarks_in_trees(memory)
            // The same return cursor reads the status and then the value, so the value is taken
            // from the bytes directly after the status.
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            // Reached only when the status check above did not throw, so a failed call never reads
            // or lifts this slot.
            UniffiFfiSerializerInt.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksDelete(guid: Guid) : kotlin.Boolean {
        // The Boolean result crosses as one byte read after the status and is turned back into a
        // Kotlin Boolean by FfiConverterBoolean.lift.
        return FfiConverterBoolean.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerByte.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            // The Guid argument is lowered with FfiConverterString, so at this boundary it travels
            // the same way as a plain string.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(guid))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_delete(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            // One byte is all that is read for the result, matching the Byte size counted in the
            // output side of the buffer size.
            UniffiFfiSerializerByte.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksDeleteEverything() {
        // The connection value is the only input, so the cursor for it is created inline for its
        // single write.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            // The status is later read from a fresh cursor because this cursor is not kept.
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_delete_everything(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksGetAllWithUrl(url: String) : List<BookmarkItem> {
        // The list comes back as one RustBuffer after the status;
        // FfiConverterSequenceTypeBookmarkItem.lift decodes it into BookmarkItem values after the
        // guard has released its count.
        return FfiConverterSequenceTypeBookmarkItem.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_all_with_url(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksGetByGuid(guid: Guid, includeChildren: kotlin.Boolean) : BookmarkItem? {
        // Argument order is connection value, guid, then includeChildren as a single byte; the
        // result is decoded by the optional converter, so it can be null.
        return FfiConverterOptionalTypeBookmarkItem.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerByte.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(guid))
            // The Boolean is lowered to a byte, matching the Byte size counted in the input side
            // of the buffer size.
            UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(includeChildren))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_by_guid(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksGetRecent(limit: kotlin.Int) : List<BookmarkItem> {
        // limit is written as an Int right after the connection value; the reply is one RustBuffer
        // holding the whole list.
        return FfiConverterSequenceTypeBookmarkItem.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_recent(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksGetTree(itemGuid: Guid) : BookmarkItem? {
        // Same layout as bookmarksGetByGuid without the includeChildren byte: the connection value
        // plus one string buffer in, one optional buffer out.
        return FfiConverterOptionalTypeBookmarkItem.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(itemGuid))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_tree(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksGetUrlForKeyword(keyword: String) : Url? {
        // The result is an optional Url decoded from the returned RustBuffer by
        // FfiConverterOptionalTypeUrl; a null result comes from that decoding, not from a branch
        // in this method.
        return FfiConverterOptionalTypeUrl.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(keyword))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_get_url_for_keyword(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksInsert(bookmark: InsertableBookmarkItem) : Guid {
        // The InsertableBookmarkItem goes in through its own converter, and the new item's Guid
        // comes back inside a RustBuffer lifted with FfiConverterString.
        return FfiConverterString.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeInsertableBookmarkItem.lower(bookmark))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_insert(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksSearch(query: String, limit: kotlin.Int) : List<BookmarkItem> {
        // Argument order is connection value, query as a RustBuffer, then limit as an Int; the
        // native function reads them in this order, so reordering the writes would misread every
        // value after the first.
        return FfiConverterSequenceTypeBookmarkItem.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(query))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_search(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun bookmarksUpdate(info: BookmarkUpdateInfo) {
        // No result is read: after the status check the block ends and the method returns Unit.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            // The BookmarkUpdateInfo record is lowered by its own converter into a single buffer.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeBookmarkUpdateInfo.lower(info))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_bookmarks_update(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun deleteEverythingHistory() {
        // Only the connection value goes in and only the status comes out, so the buffer is the
        // larger of those two sizes.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            // The cursor is created inline because this single write is the only use it has.
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_delete_everything_history(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun deleteVisit(url: String, timestamp: kotlin.Long) {
        // url and timestamp follow the connection value; timestamp is a plain Long passed through
        // FfiConverterLong.lower.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(timestamp))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_delete_visit(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun deleteVisitsBetween(start: kotlin.Long, end: kotlin.Long) {
        // Three Long slots go in: connection value, start and end, in that order, matching the
        // three Long sizes summed on the input side.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(start))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(end))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_delete_visits_between(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun deleteVisitsFor(url: String) {
        // Same layout as other single-string calls: connection value plus the url buffer in,
        // status only out.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_delete_visits_for(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun getHistoryHighlights(weights: HistoryHighlightWeights, limit: kotlin.Int) : List<HistoryHighlight> {
        // The HistoryHighlightWeights record goes in as a RustBuffer followed by limit as an Int;
        // the list of HistoryHighlight comes back as one RustBuffer.
        return FfiConverterSequenceTypeHistoryHighlight.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeHistoryHighlightWeights.lower(weights))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_history_highlights(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getHistoryMetadataBetween(start: kotlin.Long, end: kotlin.Long) : List<HistoryMetadata> {
        // start and end are Longs written after the connection value; the metadata list comes back
        // as one buffer lifted by FfiConverterSequenceTypeHistoryMetadata.
        return FfiConverterSequenceTypeHistoryMetadata.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(start))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(end))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_history_metadata_between(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getHistoryMetadataSince(since: kotlin.Long) : List<HistoryMetadata> {
        // A single Long since follows the connection value; the output side reserves room for the
        // status plus one RustBuffer.
        return FfiConverterSequenceTypeHistoryMetadata.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(since))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_history_metadata_since(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getLatestHistoryMetadataForUrl(url: String) : HistoryMetadata? {
        // Like getHistoryMetadataBetween in its output handling, but the optional converter is
        // used, so the lifted result can be null.
        return FfiConverterOptionalTypeHistoryMetadata.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_latest_history_metadata_for_url(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getMostRecentHistoryMetadata(limit: kotlin.Int) : List<HistoryMetadata> {
        // limit is the only argument after the connection value; the same list converter as the
        // other metadata queries decodes the reply.
        return FfiConverterSequenceTypeHistoryMetadata.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_most_recent_history_metadata(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getMostRecentSearchEntriesInHistoryMetadata(limit: kotlin.Int) : List<HistoryMetadata> {
        // Same argument and reply layout as getMostRecentHistoryMetadata; only the native function
        // called differs.
        return FfiConverterSequenceTypeHistoryMetadata.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_most_recent_search_entries_in_history_metadata(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getTopFrecentSiteInfos(numItems: kotlin.Int, thresholdOption: FrecencyThresholdOption) : List<TopFrecentSiteInfo> {
        // Here the Int numItems is written before the thresholdOption buffer, unlike the
        // buffer-then-Int order of the search methods, so the write order must follow each
        // method's own signature.
        return FfiConverterSequenceTypeTopFrecentSiteInfo.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(numItems))
            // The FrecencyThresholdOption is lowered by its own converter into one RustBuffer.
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeFrecencyThresholdOption.lower(thresholdOption))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_top_frecent_site_infos(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisitCount(excludeTypes: kotlin.Int) : kotlin.Long {
        // The count is read as a Long from the slot after the status, which is why the output side
        // adds one Long size to the status size.
        return FfiConverterLong.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(excludeTypes))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visit_count(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerLong.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisitCountForHost(host: String, before: kotlin.Long, excludeTypes: kotlin.Int) : kotlin.Long {
        // Four input values: connection value, host buffer, before as a Long and excludeTypes as
        // an Int; the output needs room only for the status plus one Long.
        return FfiConverterLong.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(host))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(before))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(excludeTypes))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visit_count_for_host(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerLong.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisitInfos(start: kotlin.Long, end: kotlin.Long, excludeTypes: kotlin.Int) : List<HistoryVisitInfo> {
        // start, end and excludeTypes follow the connection value; the list of HistoryVisitInfo
        // comes back as one RustBuffer.
        return FfiConverterSequenceTypeHistoryVisitInfo.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(start))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(end))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(excludeTypes))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visit_infos(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisitPage(offset: kotlin.Long, count: kotlin.Long, excludeTypes: kotlin.Int) : List<HistoryVisitInfo> {
        // Same slot layout as getVisitInfos, with offset and count in the two Long positions after
        // the connection value.
        return FfiConverterSequenceTypeHistoryVisitInfo.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(offset))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(count))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(excludeTypes))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visit_page(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisitPageWithBound(bound: kotlin.Long, offset: kotlin.Long, count: kotlin.Long, excludeTypes: kotlin.Int) : HistoryVisitInfosWithBound {
        // Five input slots, the longest argument list here; the reply is a single
        // HistoryVisitInfosWithBound record decoded from the returned RustBuffer.
        return FfiConverterTypeHistoryVisitInfosWithBound.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            // bound comes before offset and count, one slot ahead of where getVisitPage puts its
            // offset.
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(bound))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(offset))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(count))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(excludeTypes))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visit_page_with_bound(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisited(urls: List<String>) : List<kotlin.Boolean> {
        // The urls list is lowered with FfiConverterSequenceString and the reply lifted with
        // FfiConverterSequenceBoolean, one buffer each way.
        return FfiConverterSequenceBoolean.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterSequenceString.lower(urls))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visited(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun getVisitedUrlsInRange(start: kotlin.Long, end: kotlin.Long, includeRemote: kotlin.Boolean) : List<Url> {
        // includeRemote goes last as a single byte after the two range Longs; the list of Url
        // comes back as one RustBuffer.
        return FfiConverterSequenceTypeUrl.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size() + UniffiFfiSerializerByte.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(start))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(end))
            UniffiFfiSerializerByte.write(cursor, FfiConverterBoolean.lower(includeRemote))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_get_visited_urls_in_range(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun matchUrl(query: String) : Url? {
        // One query string in, one optional Url out, with the same buffer sizing as the other
        // string-to-optional calls.
        return FfiConverterOptionalTypeUrl.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(query))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_match_url(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun metadataDelete(url: String, referrerUrl: Url?, searchTerm: String?) {
        // referrerUrl and searchTerm are nullable, so each is lowered through an optional
        // converter into its own RustBuffer; a null argument still fills its buffer slot, which
        // keeps the positions of later arguments fixed.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(url))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterOptionalTypeUrl.lower(referrerUrl))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterOptionalString.lower(searchTerm))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_metadata_delete(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun metadataDeleteOlderThan(olderThan: kotlin.Long) {
        // olderThan is written as a Long right after the connection value, giving two Long slots
        // in.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(olderThan))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_metadata_delete_older_than(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun metadataDeleteSearchTerms() {
        // No arguments beyond the connection value; only the status is checked afterwards.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_metadata_delete_search_terms(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    public override fun newInterruptHandle() : SqlInterruptHandle {
        return FfiConverterTypeSqlInterruptHandle.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_new_interrupt_handle(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
            UniffiFfiSerializerLong.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun noteHistoryMetadataObservation(observation: HistoryMetadataObservation, options: NoteHistoryMetadataObservationOptions) {
        // Two records go in, the observation and its options, each lowered by its own converter
        // into a separate RustBuffer, in that order.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerRustBuffer.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeHistoryMetadataObservation.lower(observation))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterTypeNoteHistoryMetadataObservationOptions.lower(options))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_note_history_metadata_observation(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun placesHistoryImportFromIos(dbPath: String, lastSyncTimestamp: kotlin.Long) : HistoryMigrationResult {
        // dbPath is sent as a string buffer and lastSyncTimestamp as a Long; the
        // HistoryMigrationResult record comes back as one RustBuffer.
        return FfiConverterTypeHistoryMigrationResult.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(dbPath))
            UniffiFfiSerializerLong.write(cursor, FfiConverterLong.lower(lastSyncTimestamp))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_places_history_import_from_ios(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun queryAutocomplete(search: String, limit: kotlin.Int) : List<SearchResult> {
        // search goes in as a RustBuffer and limit as an Int; the SearchResult list comes back as
        // one buffer.
        return FfiConverterSequenceTypeSearchResult.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(search))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_query_autocomplete(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun queryHistoryMetadata(query: String, limit: kotlin.Int) : List<HistoryMetadata> {
        // Same layout as queryAutocomplete, but the reply is lifted with the HistoryMetadata list
        // converter.
        return FfiConverterSequenceTypeHistoryMetadata.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerRustBuffer.write(cursor, FfiConverterString.lower(query))
            UniffiFfiSerializerInt.write(cursor, FfiConverterInt.lower(limit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_query_history_metadata(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun runMaintenanceCheckpoint() {
        // Connection value in, status out; nothing else is read or returned.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_run_maintenance_checkpoint(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun runMaintenanceOptimize() {
        // Same layout as runMaintenanceCheckpoint; only the native function called differs.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_run_maintenance_optimize(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    @Throws(PlacesApiException::class)
    public override fun runMaintenancePrune(sizeLimit: kotlin.UInt, pruneLimit: kotlin.UInt) : RunMaintenanceMetrics {
        // sizeLimit and pruneLimit are UInt values lowered by FfiConverterUInt into Int-sized
        // slots, so the input side counts two Int sizes for them; the metrics record comes back as
        // one buffer.
        return FfiConverterTypeRunMaintenanceMetrics.lift(preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size() + UniffiFfiSerializerInt.size() + UniffiFfiSerializerInt.size(),
                    UniffiFfiSerializerRustBuffer.size() + UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            val cursor = UniffiBufferCursor(memory)
            UniffiFfiSerializerLong.write(cursor, FfiConverterTypePlacesConnection.lower(this))
            UniffiFfiSerializerInt.write(cursor, FfiConverterUInt.lower(sizeLimit))
            UniffiFfiSerializerInt.write(cursor, FfiConverterUInt.lower(pruneLimit))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_run_maintenance_prune(memory)
            val returnCursor = UniffiBufferCursor(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(returnCursor)
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
            UniffiFfiSerializerRustBuffer.read(returnCursor)
        })
    }

    @Throws(PlacesApiException::class)
    public override fun runMaintenanceVacuum() {
        // Same layout as the other argument-free maintenance calls: connection value in, status
        // out.
        preventHandleFree {
            val memory = Memory(
                maxOf(
                    UniffiFfiSerializerLong.size(),
                    UniffiFfiSerializerUniffiRustCallStatus.size(),
                ).toLong(),
            )
            UniffiFfiSerializerLong.write(UniffiBufferCursor(memory), FfiConverterTypePlacesConnection.lower(this))
            UniffiLib.uniffi_ptr_places_fn_method_placesconnection_run_maintenance_vacuum(memory)
            val status = UniffiFfiSerializerUniffiRustCallStatus.read(UniffiBufferCursor(memory))
            uniffiCheckCallStatus(PlacesApiException.ErrorHandler, status)
        }
    }

    public companion object
    
}
