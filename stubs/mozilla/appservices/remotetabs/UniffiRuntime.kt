/*
 * Stands in for the uniffi runtime of Application Services' tabs bindings and for the native tabs
 * library (not served; the sync back end is not rebuilt): buffers, slot serializers, value
 * converters, cleaners, call-status handling and UniffiLib, under the names the package's files
 * use. The buffer, call-status, error-handler and handle classes are the sync manager bindings'
 * (the same classes); the rest is made on the code shared in mozilla.appservices.uniffi. Every
 * call into the tabs engine answers that the native library is not available, so a TabsStore
 * cannot be opened and its callers get an InternalException, as without the library.
 */
package mozilla.appservices.remotetabs

import com.sun.jna.Pointer
import java.nio.ByteBuffer
import mozilla.appservices.syncmanager.UniffiCallStatusSlot
import mozilla.appservices.uniffi.UniffiBooleanConverter
import mozilla.appservices.uniffi.UniffiBufferConverter
import mozilla.appservices.uniffi.UniffiBufferSlot
import mozilla.appservices.uniffi.UniffiConverter
import mozilla.appservices.uniffi.UniffiJavaLangRefCleanerOf
import mozilla.appservices.uniffi.UniffiJnaCleanerOf
import mozilla.appservices.uniffi.UniffiOptional
import mozilla.appservices.uniffi.UniffiSequence
import mozilla.appservices.uniffi.UniffiSlot
import mozilla.appservices.uniffi.UniffiStringConverter

typealias RustBuffer = mozilla.appservices.syncmanager.RustBuffer
internal typealias UniffiRustCallStatus = mozilla.appservices.syncmanager.UniffiRustCallStatus
typealias InternalException = mozilla.appservices.syncmanager.InternalException
internal typealias UniffiRustCallStatusErrorHandler<E> = mozilla.appservices.syncmanager.UniffiRustCallStatusErrorHandler<E>
internal typealias UniffiNullRustCallStatusErrorHandler = mozilla.appservices.syncmanager.UniffiNullRustCallStatusErrorHandler
typealias Disposable = mozilla.appservices.syncmanager.Disposable
typealias UniffiWithHandle = mozilla.appservices.syncmanager.UniffiWithHandle
typealias NoHandle = mozilla.appservices.syncmanager.NoHandle

/** Registers what frees a native handle once its object is unreachable (create picks the kind). */
interface UniffiCleaner {
    fun interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}

/** The values of a call's argument block, read and written through this package's cursor. */
internal object UniffiFfiSerializerByte : UniffiSlot<UniffiBufferCursor, Byte>(8, UniffiBufferCursor::readByte, UniffiBufferCursor::writeByte)
internal object UniffiFfiSerializerInt : UniffiSlot<UniffiBufferCursor, Int>(8, UniffiBufferCursor::readInt, UniffiBufferCursor::writeInt)
internal object UniffiFfiSerializerLong : UniffiSlot<UniffiBufferCursor, Long>(8, UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong)
internal object UniffiFfiSerializerHandle : UniffiSlot<UniffiBufferCursor, Long>(8, UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong)
internal object UniffiFfiSerializerRustBuffer :
    UniffiBufferSlot<UniffiBufferCursor, RustBuffer>(UniffiBufferCursor::readLong, UniffiBufferCursor::writeLong, ::RustBuffer, RustBuffer::parts)
internal object UniffiFfiSerializerUniffiRustCallStatus :
    UniffiCallStatusSlot<UniffiBufferCursor>(UniffiBufferCursor::readByte, UniffiBufferCursor::writeByte, UniffiFfiSerializerRustBuffer)

/** Converts a value between its Kotlin form and the form passed across the native boundary. */
interface FfiConverter<KotlinType, FfiType> : UniffiConverter<KotlinType, FfiType, RustBuffer> {
    fun allocationSize(value: KotlinType): ULong

    override fun byteSize(value: KotlinType): Long = allocationSize(value).toLong()
    override fun bufferFor(value: KotlinType): RustBuffer = RustBuffer.alloc(byteSize(value))
}

/** Values that cross the boundary serialized into a RustBuffer. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer>, UniffiBufferConverter<KotlinType, RustBuffer>

object FfiConverterString : UniffiStringConverter<RustBuffer>(RustBuffer::alloc), FfiConverter<String, RustBuffer> {
    override fun allocationSize(value: String): ULong = stringSize(value).toULong()
}

object FfiConverterBoolean : UniffiBooleanConverter<RustBuffer>(), FfiConverter<Boolean, Byte> {
    override fun allocationSize(value: Boolean): ULong = 1UL
}

object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long): Long = value
    override fun read(buf: ByteBuffer): Long = buf.getLong()
    override fun lower(value: Long): Long = value
    override fun allocationSize(value: Long): ULong = 8UL
    override fun write(value: Long, buf: ByteBuffer) {
        buf.putLong(value)
    }
}

object FfiConverterOptionalString : UniffiOptional<String, RustBuffer>(FfiConverterString), FfiConverterRustBuffer<String?> {
    override fun allocationSize(value: String?): ULong = optionalSize(value).toULong()
}

open class FfiConverterSequence<T>(item: FfiConverter<T, *>) : UniffiSequence<T, RustBuffer>(item), FfiConverterRustBuffer<List<T>> {
    override fun allocationSize(value: List<T>): ULong = sequenceSize(value).toULong()
}

object FfiConverterSequenceString : FfiConverterSequence<String>(FfiConverterString)

object FfiConverterSequenceTypeTabsGuid : FfiConverterSequence<String>(FfiConverterString)

internal class JavaLangRefCleaner : UniffiJavaLangRefCleanerOf<UniffiCleaner.Cleanable>(UniffiCleaner::Cleanable), UniffiCleaner
internal class UniffiJnaCleaner : UniffiJnaCleanerOf<UniffiCleaner.Cleanable>(UniffiCleaner::Cleanable), UniffiCleaner

/** The tabs engine's native entry points: each call answers that the library is not available. */
internal object UniffiLib {
    val CLEANER: UniffiCleaner = create(UniffiCleaner.Companion)

    private fun unavailable(memory: Pointer) =
        UniffiFfiSerializerUniffiRustCallStatus.writeUnexpectedError(UniffiBufferCursor(memory), "the native tabs library is not available")

    // A clone hands back the same handle, which stays in the block; freeing has nothing to release.
    fun uniffi_ptr_tabs_fn_clone_tabsstore(memory: Pointer) {}
    fun uniffi_ptr_tabs_fn_clone_tabsbridgedengine(memory: Pointer) {}
    fun uniffi_ptr_tabs_fn_clone_remotecommandstore(memory: Pointer) {}
    fun uniffi_ptr_tabs_fn_free_tabsstore(memory: Pointer) {}
    fun uniffi_ptr_tabs_fn_free_tabsbridgedengine(memory: Pointer) {}
    fun uniffi_ptr_tabs_fn_free_remotecommandstore(memory: Pointer) {}

    fun uniffi_ptr_tabs_fn_constructor_tabsstore_new(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_bridged_engine(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_close_connection(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_get_all(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_new_remote_command_store(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_register_with_sync_manager(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_set_local_tabs(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsstore_set_local_tabs_info(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_apply(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_ensure_current_sync_id(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_last_sync(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_prepare_for_sync(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_reset(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_reset_sync_id(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_set_last_sync(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_set_uploaded(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_store_incoming(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_sync_finished(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_sync_id(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_sync_started(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_tabsbridgedengine_wipe(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_remotecommandstore_add_remote_command(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_remotecommandstore_add_remote_command_at(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_remotecommandstore_get_unsent_commands(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_remotecommandstore_remove_remote_command(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_tabs_fn_method_remotecommandstore_set_pending_command_sent(memory: Pointer) = unavailable(memory)
}

/** The bindings' contract version check: the stand-in answers the version the bindings expect. */
internal object IntegrityCheckingUniffiLib {
    fun uniffi_ptr_tabs_uniffi_contract_version(memory: Pointer) = UniffiFfiSerializerInt.write(UniffiBufferCursor(memory), 30)
}
