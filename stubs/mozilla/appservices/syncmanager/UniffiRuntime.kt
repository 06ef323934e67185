/*
 * Stands in for the uniffi runtime of Application Services' sync manager bindings and for the
 * native sync manager (not served; the sync back end is not rebuilt): buffers, slot serializers,
 * value converters, cleaners, error handlers and UniffiLib, under the names the package's files
 * use, on the code shared in mozilla.appservices.uniffi (the tabs bindings use these classes too).
 * Every call into the sync manager answers that the native library is not available, so a
 * SyncManager cannot be made and its callers get an InternalException, as without the library.
 */
package mozilla.appservices.syncmanager

import com.sun.jna.Pointer
import mozilla.appservices.uniffi.UniffiBuffer
import mozilla.appservices.uniffi.UniffiBufferConverter
import mozilla.appservices.uniffi.UniffiBufferSlot
import mozilla.appservices.uniffi.UniffiConverter
import mozilla.appservices.uniffi.UniffiJavaLangRefCleanerOf
import mozilla.appservices.uniffi.UniffiJnaCleanerOf
import mozilla.appservices.uniffi.UniffiMemory
import mozilla.appservices.uniffi.UniffiSlot
import mozilla.appservices.uniffi.UniffiStringConverter

/** A byte buffer handed across the native boundary: capacity, used length and data address. */
open class RustBuffer(capacity: Long, len: Long, data: Pointer) : UniffiBuffer(capacity, len, data) {
    companion object {
        internal fun alloc(size: Long): RustBuffer = RustBuffer(size, 0, UniffiMemory.malloc(size))

        internal fun default(): RustBuffer = RustBuffer(0, 0, Pointer(0))
    }
}

class InternalException(message: String) : Exception(message)

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(errorBuf: RustBuffer): E
}

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorBuf: RustBuffer): InternalException {
        UniffiMemory.free(errorBuf.data)
        return InternalException("Unexpected CALL_ERROR")
    }
}

interface Disposable {
    fun destroy()
}

object UniffiWithHandle
object NoHandle

interface UniffiCleaner {
    fun interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}

internal class JavaLangRefCleaner : UniffiJavaLangRefCleanerOf<UniffiCleaner.Cleanable>(UniffiCleaner::Cleanable), UniffiCleaner
internal class UniffiJnaCleaner : UniffiJnaCleanerOf<UniffiCleaner.Cleanable>(UniffiCleaner::Cleanable), UniffiCleaner

/** The values of a call's argument block, one or more 8-byte slots each. */
internal object UniffiFfiSerializerInt : UniffiSlot<UniffiBufferCursor, Int>(8, UniffiBufferCursor::readInt, UniffiBufferCursor::writeInt)
internal object UniffiFfiSerializerLong : UniffiSlot<UniffiBufferCursor, Long>(8, UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong)
internal object UniffiFfiSerializerHandle : UniffiSlot<UniffiBufferCursor, Long>(8, UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong)

internal object UniffiFfiSerializerRustBuffer :
    UniffiBufferSlot<UniffiBufferCursor, RustBuffer>(UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong, ::RustBuffer, RustBuffer::parts)
internal object UniffiFfiSerializerUniffiRustCallStatus :
    UniffiCallStatusSlot<UniffiBufferCursor>(UniffiBufferCursor::readByte, UniffiBufferCursor::writeByte, UniffiFfiSerializerRustBuffer)

/** A call's status: its code in one slot, then the error buffer (the tabs bindings' too). */
internal open class UniffiCallStatusSlot<C>(readByte: (C) -> Byte, writeByte: (C, Byte) -> Unit, buffer: UniffiSlot<C, RustBuffer>) :
    UniffiSlot<C, UniffiRustCallStatus>(
        8 + buffer.size(),
        { UniffiRustCallStatus(readByte(it), buffer.read(it)) },
        { cursor, status -> writeByte(cursor, status.code).also { buffer.write(cursor, status.errorBuf) } },
    ) {
    /** The status of a call that could not run, with why. */
    fun writeUnexpectedError(cursor: C, message: String) = write(cursor, UniffiRustCallStatus(2, FfiConverterString.lower(message)))
}

/**
 * Converts a value between its Kotlin form and the form passed across the native boundary. The
 * size member keeps the JVM name the package's Java converters implement; the buffer members are
 * declared here too, for the Java converter that implements FfiConverter raw.
 */
interface FfiConverter<KotlinType, FfiType> : UniffiConverter<KotlinType, FfiType, RustBuffer> {
    fun allocationSize_I7RO_PI(value: KotlinType): Long

    override fun byteSize(value: KotlinType): Long = allocationSize_I7RO_PI(value)
    override fun bufferFor(value: KotlinType): RustBuffer = RustBuffer.alloc(byteSize(value))
    override fun lowerIntoRustBuffer(value: KotlinType): RustBuffer = super.lowerIntoRustBuffer(value)
    override fun liftFromRustBuffer(rbuf: RustBuffer): KotlinType = super.liftFromRustBuffer(rbuf)
}

/** Values that cross the boundary serialized into a RustBuffer. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer>, UniffiBufferConverter<KotlinType, RustBuffer>

object FfiConverterString : UniffiStringConverter<RustBuffer>(RustBuffer::alloc), FfiConverter<String, RustBuffer> {
    override fun allocationSize_I7RO_PI(value: String): Long = stringSize(value)
}

/** The sync manager's native entry points: each call answers that the library is not available. */
internal object UniffiLib {
    val CLEANER: UniffiCleaner = SyncmanagerKt.create(UniffiCleaner.Companion)

    private fun unavailable(memory: Pointer) =
        UniffiFfiSerializerUniffiRustCallStatus.writeUnexpectedError(UniffiBufferCursor(memory), "the native sync manager library is not available")

    fun uniffi_ptr_sync_manager_fn_constructor_syncmanager_new(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_sync_manager_fn_method_syncmanager_disconnect(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_sync_manager_fn_method_syncmanager_get_available_engines(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_sync_manager_fn_method_syncmanager_sync(memory: Pointer) = unavailable(memory)

    // A clone hands back the same handle, which stays in the block; freeing has nothing to release.
    fun uniffi_ptr_sync_manager_fn_clone_syncmanager(memory: Pointer) {}
    fun uniffi_ptr_sync_manager_fn_free_syncmanager(memory: Pointer) {}
}

/** The bindings' contract version check: the stand-in answers the version the bindings expect. */
internal object IntegrityCheckingUniffiLib {
    fun uniffi_ptr_sync_manager_uniffi_contract_version(memory: Pointer) = UniffiFfiSerializerInt.write(UniffiBufferCursor(memory), 30)
}
