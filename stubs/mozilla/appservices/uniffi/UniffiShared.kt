/*
 * Stands in for the uniffi runtime code that each of Application Services' generated bindings
 * carries (not served; the bindings here are the tabs, sync manager and log forwarder ones): one
 * copy of what is the same in each, which the bindings' UniffiRuntime.kt stand-ins declare under
 * their own package's names. Buffers are allocated with JNA.
 */
package mozilla.appservices.uniffi

import com.sun.jna.Native
import com.sun.jna.Pointer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A byte buffer handed across the native boundary: capacity, used length and data address. */
abstract class UniffiBuffer(val capacity: Long, var len: Long, val data: Pointer) {
    fun asByteBuffer(): ByteBuffer? = data.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    fun parts(): Triple<Long, Long, Pointer> = Triple(capacity, len, data)
}

/** The buffers' native memory, and values written into and read out of a buffer. */
object UniffiMemory {
    fun malloc(size: Long): Pointer = Pointer(Native.malloc(maxOf(size, 1L)))

    fun free(data: Pointer) {
        val address = Pointer.nativeValue(data)
        if (address != 0L) Native.free(address)
    }

    /** Writes a value into a new buffer, whose len becomes what was written; frees it when writing fails. */
    fun <B : UniffiBuffer> lowerInto(rbuf: B, write: (ByteBuffer) -> Unit): B {
        try {
            val bbuf = rbuf.data.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(bbuf)
            rbuf.len = bbuf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            free(rbuf.data)
            throw e
        }
    }

    /** Reads a value out of a buffer, which is freed after; bytes left over are an error. */
    fun <T> liftFrom(rbuf: UniffiBuffer, read: (ByteBuffer) -> T): T {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            free(rbuf.data)
        }
    }
}

/**
 * One kind of value in the 8-byte slots of a native call's argument block, read and written
 * through a binding's own cursor type C.
 */
open class UniffiSlot<C, T>(private val size: Long, private val reader: (C) -> T, private val writer: (C, T) -> Unit) {
    fun size(): Long = size
    fun read(cursor: C): T = reader(cursor)
    fun write(cursor: C, value: T) = writer(cursor, value)
}

/** A buffer's slots: capacity, len and data address, one each (parts gives a buffer's three). */
open class UniffiBufferSlot<C, B>(
    readLong: (C) -> Long,
    writeLong: (C, Long) -> Unit,
    make: (Long, Long, Pointer) -> B,
    parts: (B) -> Triple<Long, Long, Pointer>,
) : UniffiSlot<C, B>(
    24,
    { make(readLong(it), readLong(it), Pointer(readLong(it))) },
    { cursor, buf ->
        val (capacity, len, data) = parts(buf)
        listOf(capacity, len, Pointer.nativeValue(data)).forEach { writeLong(cursor, it) }
    },
)

/** Converts a value between its Kotlin form K and the form F passed across the native boundary. */
interface UniffiConverter<K, F, B : UniffiBuffer> {
    fun lift(value: F): K
    fun lower(value: K): F
    fun read(buf: ByteBuffer): K
    fun write(value: K, buf: ByteBuffer)

    /** The bytes a value takes when written into a buffer. */
    fun byteSize(value: K): Long

    /** An empty buffer as large as the value written. */
    fun bufferFor(value: K): B

    fun lowerIntoRustBuffer(value: K): B = UniffiMemory.lowerInto(bufferFor(value)) { write(value, it) }
    fun liftFromRustBuffer(rbuf: B): K = UniffiMemory.liftFrom(rbuf, ::read)
}

/** Values that cross the boundary serialized into a buffer. */
interface UniffiBufferConverter<K, B : UniffiBuffer> : UniffiConverter<K, B, B> {
    override fun lift(value: B): K = liftFromRustBuffer(value)
    override fun lower(value: K): B = lowerIntoRustBuffer(value)
}

/**
 * Strings: a buffer of their UTF-8 bytes, or inside another buffer the byte count (an Int) and the
 * bytes. alloc makes an empty buffer of a binding's type.
 */
abstract class UniffiStringConverter<B : UniffiBuffer>(private val alloc: (Long) -> B) {
    fun lift(value: B): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            if (bytes.isNotEmpty()) value.asByteBuffer()!!.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            UniffiMemory.free(value.data)
        }
    }

    fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    fun lower(value: String): B {
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = alloc(bytes.size.toLong())
        rbuf.data.write(0, bytes, 0, bytes.size)
        rbuf.len = bytes.size.toLong()
        return rbuf
    }

    /** The bytes a string takes inside another buffer. */
    fun stringSize(value: String): Long = 4L + value.toByteArray(Charsets.UTF_8).size

    fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

/** Booleans: one byte, 1 for true. */
abstract class UniffiBooleanConverter<B : UniffiBuffer> : UniffiConverter<Boolean, Byte, B> {
    override fun lift(value: Byte): Boolean = value.toInt() != 0
    override fun read(buf: ByteBuffer): Boolean = lift(buf.get())
    override fun lower(value: Boolean): Byte = if (value) 1.toByte() else 0.toByte()
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

/** An optional value: a 0 byte for none, else 1 and the value. */
abstract class UniffiOptional<T, B : UniffiBuffer>(private val item: UniffiConverter<T, *, B>) : UniffiBufferConverter<T?, B> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else item.read(buf)

    fun optionalSize(value: T?): Long = if (value == null) 1L else 1L + item.byteSize(value)

    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            item.write(value, buf)
        }
    }
}

/** A list: its size as an Int, then each item. */
abstract class UniffiSequence<T, B : UniffiBuffer>(private val item: UniffiConverter<T, *, B>) : UniffiBufferConverter<List<T>, B> {
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { item.read(buf) }

    fun sequenceSize(value: List<T>): Long = 4L + value.sumOf { item.byteSize(it) }

    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { item.write(it, buf) }
    }
}

/** Runs clean-up tasks with java.lang.ref.Cleaner; wrap turns what cleans a value now into a binding's Cleanable C. */
abstract class UniffiJavaLangRefCleanerOf<C>(private val wrap: (() -> Unit) -> C) {
    private val cleaner = java.lang.ref.Cleaner.create()

    fun register(value: Any, cleanUpTask: Runnable): C = wrap(cleaner.register(value, cleanUpTask)::clean)
}

/** The same with JNA's cleaner, for runtimes without java.lang.ref.Cleaner. */
abstract class UniffiJnaCleanerOf<C>(private val wrap: (() -> Unit) -> C) {
    fun register(value: Any, cleanUpTask: Runnable): C =
        wrap(com.sun.jna.internal.Cleaner.getCleaner().register(value, cleanUpTask)::clean)
}
