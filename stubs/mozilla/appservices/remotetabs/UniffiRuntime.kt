/*
 * Stands in for the uniffi runtime of Application Services' tabs bindings and for the native tabs
 * library (not served; the sync back end is not rebuilt): buffers, slot serializers, value
 * converters, cleaners, call-status handling and UniffiLib. Buffers are allocated with JNA; every
 * call into the tabs engine answers that the native library is not available, so a TabsStore
 * cannot be opened and its callers get an InternalException, as without the library.
 */
package mozilla.appservices.remotetabs

import com.sun.jna.Native
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A byte buffer handed across the native boundary: capacity, used length and data address. */
open class RustBuffer(val capacity: Long, var len: Long, val data: Pointer) {
    fun asByteBuffer(): ByteBuffer? = data.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    companion object {
        internal fun alloc(size: ULong = 0UL): RustBuffer =
            RustBuffer(size.toLong(), 0, Pointer(Native.malloc(maxOf(size.toLong(), 1L))))

        internal fun free(buf: RustBuffer) {
            val address = Pointer.nativeValue(buf.data)
            if (address != 0L) Native.free(address)
        }

        internal fun default(): RustBuffer = RustBuffer(0, 0, Pointer(0))
    }
}

/** How a native call ended: 0 success, 1 error (errorBuf holds it), 2 unexpected error. */
internal class UniffiRustCallStatus(val code: Byte, val errorBuf: RustBuffer) {
    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS
    fun isError(): Boolean = code == UNIFFI_CALL_ERROR
    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR
}

class InternalException(message: String) : Exception(message)

internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(errorBuf: RustBuffer): E
}

internal object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(errorBuf: RustBuffer): InternalException {
        RustBuffer.free(errorBuf)
        return InternalException("Unexpected CALL_ERROR")
    }
}

interface Disposable {
    fun destroy()
}

object UniffiWithHandle
object NoHandle

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object
}

internal class JavaLangRefCleaner : UniffiCleaner {
    private val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable {
        val cleanable = cleaner.register(value, cleanUpTask)
        return object : UniffiCleaner.Cleanable {
            override fun clean() = cleanable.clean()
        }
    }
}

internal class UniffiJnaCleaner : UniffiCleaner {
    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable {
        val cleanable = com.sun.jna.internal.Cleaner.getCleaner().register(value, cleanUpTask)
        return object : UniffiCleaner.Cleanable {
            override fun clean() = cleanable.clean()
        }
    }
}

/** Reads and writes one kind of value in the 8-byte slots of a call's argument block. */
internal interface UniffiFfiSerializer<T> {
    fun size(): Long
    fun read(cursor: UniffiBufferCursor): T
    fun write(cursor: UniffiBufferCursor, value: T)
}

internal object UniffiFfiSerializerByte : UniffiFfiSerializer<Byte> {
    override fun size(): Long = 8
    override fun read(cursor: UniffiBufferCursor): Byte = cursor.readByte()
    override fun write(cursor: UniffiBufferCursor, value: Byte) = cursor.writeByte(value)
}

internal object UniffiFfiSerializerInt : UniffiFfiSerializer<Int> {
    override fun size(): Long = 8
    override fun read(cursor: UniffiBufferCursor): Int = cursor.readInt()
    override fun write(cursor: UniffiBufferCursor, value: Int) = cursor.writeInt(value)
}

internal object UniffiFfiSerializerLong : UniffiFfiSerializer<Long> {
    override fun size(): Long = 8
    override fun read(cursor: UniffiBufferCursor): Long = cursor.readLong()
    override fun write(cursor: UniffiBufferCursor, value: Long) = cursor.writeLong(value)
}

internal object UniffiFfiSerializerHandle : UniffiFfiSerializer<Long> {
    override fun size(): Long = 8
    override fun read(cursor: UniffiBufferCursor): Long = cursor.readLong()
    override fun write(cursor: UniffiBufferCursor, value: Long) = cursor.writeLong(value)
}

internal object UniffiFfiSerializerRustBuffer : UniffiFfiSerializer<RustBuffer> {
    override fun size(): Long = 24
    override fun read(cursor: UniffiBufferCursor): RustBuffer {
        val capacity = cursor.readLong()
        val len = cursor.readLong()
        return RustBuffer(capacity, len, Pointer(cursor.readLong()))
    }
    override fun write(cursor: UniffiBufferCursor, value: RustBuffer) {
        cursor.writeLong(value.capacity)
        cursor.writeLong(value.len)
        cursor.writeLong(Pointer.nativeValue(value.data))
    }
}

internal object UniffiFfiSerializerUniffiRustCallStatus : UniffiFfiSerializer<UniffiRustCallStatus> {
    override fun size(): Long = UniffiFfiSerializerByte.size() + UniffiFfiSerializerRustBuffer.size()
    override fun read(cursor: UniffiBufferCursor): UniffiRustCallStatus =
        UniffiRustCallStatus(UniffiFfiSerializerByte.read(cursor), UniffiFfiSerializerRustBuffer.read(cursor))
    override fun write(cursor: UniffiBufferCursor, value: UniffiRustCallStatus) {
        UniffiFfiSerializerByte.write(cursor, value.code)
        UniffiFfiSerializerRustBuffer.write(cursor, value.errorBuf)
    }
}

/** Converts a value between its Kotlin form and the form passed across the native boundary. */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            rbuf.len = bbuf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

/** Values that cross the boundary serialized into a RustBuffer. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer> {
    override fun lift(value: RustBuffer): KotlinType = liftFromRustBuffer(value)
    override fun lower(value: KotlinType): RustBuffer = lowerIntoRustBuffer(value)
}

object FfiConverterString : FfiConverter<String, RustBuffer> {
    override fun lift(value: RustBuffer): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            if (bytes.isNotEmpty()) value.asByteBuffer()!!.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    override fun lower(value: String): RustBuffer {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = RustBuffer.alloc(bytes.size.toULong())
        rbuf.data.write(0, bytes, 0, bytes.size)
        rbuf.len = bytes.size.toLong()
        return rbuf
    }

    override fun allocationSize(value: String): ULong = 4UL + value.toByteArray(Charsets.UTF_8).size.toULong()

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun allocationSize(value: Boolean): ULong = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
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

object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer): String? = if (buf.get().toInt() == 0) null else FfiConverterString.read(buf)
    override fun allocationSize(value: String?): ULong = if (value == null) 1UL else 1UL + FfiConverterString.allocationSize(value)
    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}

/** A list: its size as an Int, then each item. */
open class FfiConverterSequence<T>(private val item: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { item.read(buf) }
    override fun allocationSize(value: List<T>): ULong = 4UL + value.sumOf { item.allocationSize(it) }
    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { item.write(it, buf) }
    }
}

object FfiConverterSequenceString : FfiConverterSequence<String>(FfiConverterString)

object FfiConverterSequenceTypeTabsGuid : FfiConverterSequence<String>(FfiConverterString)

/** The tabs engine's native entry points: each call answers that the library is not available. */
internal object UniffiLib {
    val CLEANER: UniffiCleaner = create(UniffiCleaner.Companion)

    private fun unavailable(memory: Pointer) {
        UniffiFfiSerializerUniffiRustCallStatus.write(
            UniffiBufferCursor(memory),
            UniffiRustCallStatus(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower("the native tabs library is not available")),
        )
    }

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
    fun uniffi_ptr_tabs_uniffi_contract_version(memory: Pointer) {
        UniffiFfiSerializerInt.write(UniffiBufferCursor(memory), 30)
    }
}
