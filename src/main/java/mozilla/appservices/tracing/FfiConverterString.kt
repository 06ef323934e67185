package mozilla.appservices.tracing

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

/**
 * @suppress
 */
public object FfiConverterString: FfiConverter<String, RustBuffer> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBuffer): String {
        // The length comes from RustBuffer.len rather than a prefix, and finally frees the buffer
        // even if copying throws.
        try {
            val byteArray = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArray)
            return byteArray.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val len = buf.getInt()
        // Unlike lift, read expects a 4-byte prefix giving the encoded byte count.
        val byteArray = ByteArray(len)
        buf.get(byteArray)
        return byteArray.toString(Charsets.UTF_8)
    }

    override fun lower(value: String): RustBuffer {
        val byteBuffer = toUtf8(value)
        // Copy the encoded bytes directly into a newly allocated `RustBuffer`.
        val rbuf = RustBuffer.alloc(byteBuffer.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuffer)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per UTF-16 char which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // Example: "héllo" has 5 chars, so 4 + 15 = 19 bytes are reserved, while only 4 + 6 are
        // written.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuffer = toUtf8(value)
        // The prefix is the encoded byte count, not value.length.
        buf.putInt(byteBuffer.limit())
        buf.put(byteBuffer)
    }

    public fun toUtf8(value: String): ByteBuffer {
        // Make sure we don't have invalid UTF-16, check for lone surrogates.
        return Charsets.UTF_8.newEncoder().run {
            // With REPORT, encode throws CharacterCodingException instead of writing replacement
            // bytes.
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
    }
}
