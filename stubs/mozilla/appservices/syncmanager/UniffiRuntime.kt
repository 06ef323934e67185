/*
 * Stands in for the uniffi runtime of Application Services' sync manager bindings and for the
 * native sync manager (not served; the sync back end is not rebuilt): buffers, slot serializers,
 * value converters, cleaners, error handlers and UniffiLib. Buffers are allocated with JNA; every
 * call into the sync manager answers that the native library is not available, so a SyncManager
 * cannot be made and its callers get an InternalException, as without the library.
 */
package mozilla.appservices.syncmanager

import com.sun.jna.Native
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A byte buffer handed across the native boundary: capacity, used length and data address. */
open class RustBuffer(val capacity: Long, var len: Long, val data: Pointer) {
    fun asByteBuffer(): ByteBuffer? = data.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    companion object {
        internal fun alloc(size: Long): RustBuffer = RustBuffer(size, 0, Pointer(Native.malloc(maxOf(size, 1L))))

        internal fun free(buf: RustBuffer) {
            val address = Pointer.nativeValue(buf.data)
            if (address != 0L) Native.free(address)
        }

        internal fun default(): RustBuffer = RustBuffer(0, 0, Pointer(0))
    }
}

class InternalException(message: String) : Exception(message)

interface UniffiRustCallStatusErrorHandler<E> {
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

/**
 * Converts a value between its Kotlin form and the form passed across the native boundary. The
 * size member keeps the JVM name the package's Java converters implement.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize_I7RO_PI(value: KotlinType): Long
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer {
        val rbuf = RustBuffer.alloc(allocationSize_I7RO_PI(value))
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
        val rbuf = RustBuffer.alloc(bytes.size.toLong())
        rbuf.data.write(0, bytes, 0, bytes.size)
        rbuf.len = bytes.size.toLong()
        return rbuf
    }

    override fun allocationSize_I7RO_PI(value: String): Long = 4L + value.toByteArray(Charsets.UTF_8).size

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

/** The sync manager's native entry points: each call answers that the library is not available. */
internal object UniffiLib {
    val CLEANER: UniffiCleaner = SyncmanagerKt.create(UniffiCleaner.Companion)

    private fun unavailable(memory: Pointer) {
        UniffiFfiSerializerUniffiRustCallStatus.write(
            UniffiBufferCursor(memory),
            UniffiRustCallStatus(2, FfiConverterString.lower("the native sync manager library is not available")),
        )
    }

    // A clone hands back the same handle, which stays in the block; freeing has nothing to release.
    fun uniffi_ptr_sync_manager_fn_clone_syncmanager(memory: Pointer) {}
    fun uniffi_ptr_sync_manager_fn_free_syncmanager(memory: Pointer) {}

    fun uniffi_ptr_sync_manager_fn_constructor_syncmanager_new(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_sync_manager_fn_method_syncmanager_disconnect(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_sync_manager_fn_method_syncmanager_get_available_engines(memory: Pointer) = unavailable(memory)
    fun uniffi_ptr_sync_manager_fn_method_syncmanager_sync(memory: Pointer) = unavailable(memory)
}

/** The bindings' contract version check: the stand-in answers the version the bindings expect. */
internal object IntegrityCheckingUniffiLib {
    fun uniffi_ptr_sync_manager_uniffi_contract_version(memory: Pointer) {
        UniffiFfiSerializerInt.write(UniffiBufferCursor(memory), 30)
    }
}
