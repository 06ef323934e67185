/*
 * Moves Java strings across the FFI in two forms. lift and lower exchange a whole RustBuffer that
 * holds raw UTF-8. read and write embed the string in a larger buffer as a four-byte byte count
 * followed by the bytes, and both encoding paths go through toUtf8.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.util.Objects;

import unnamed.CharsetHolder;

public final class FfiConverterString implements FfiConverter<String, RustBuffer> {
    public static final FfiConverterString INSTANCE = new FfiConverterString();

    @Override
    public String lift(RustBuffer value) {
        // The finally block passes value to free$relay_release on every exit path, so calling lift
        // gives up the buffer even when the copy fails.
        try {
            byte[] byteArr = new byte[(int)value.getLen()];
            Objects.requireNonNull(value.asByteBuffer()).get(byteArr);
            return new String(byteArr, CharsetHolder.UTF_8);
        } finally {
            RustBuffer.Companion.free$relay_release(value);
        }
    }

    @Override
    public String read(ByteBuffer buf) {
        int len = buf.getInt();
        byte[] byteArr = new byte[len];
        buf.get(byteArr);
        return new String(byteArr, CharsetHolder.UTF_8);
    }

    // Helper method to allocate a buffer for a [String].
    @Override
    public RustBuffer lower(String value) {
        ByteBuffer byteBuf = this.toUtf8(value);
        // limit() is the encoded byte count rather than the char count, so "hé" allocates 3 bytes,
        // not 2.
        RustBuffer rbuf = RustBuffer.Companion.alloc_VKZWuLQ$relay_release(byteBuf.limit());
        Objects.requireNonNull(rbuf.asByteBuffer()).put(byteBuf);
        return rbuf;
    }

    /**
     * For "hé" this gives 4 + 6 = 10, while write emits 4 + 3 = 7 bytes.
     */
    @Override
    public long allocationSize_I7RO_PI(String value) {
        // By always allocating a buffer of 3x the length of the string, we can ensure that
        // the buffer is large enough to hold the string in any UTF-8 encoding.
        return 4L + (3L * value.length());
    }

    @Override
    public void write(String value, ByteBuffer buf) {
        ByteBuffer byteBuf = this.toUtf8(value);
        buf.putInt(byteBuf.limit());
        buf.put(byteBuf);
    }

    public final ByteBuffer toUtf8(String value) {
        try {
            // REPORT makes unpaired surrogates raise CharacterCodingException, which is then
            // rethrown unchecked. The throw keyword only satisfies the compiler, since sneakyThrow
            // never returns normally.
            return CharsetHolder.UTF_8.newEncoder().onMalformedInput(CodingErrorAction.REPORT).encode(CharBuffer.wrap(value));
        } catch (CharacterCodingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private FfiConverterString() { }
}
