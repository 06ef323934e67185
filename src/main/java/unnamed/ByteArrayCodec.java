/*
 * Array codec for byte[]. Decoding appends each byte into a growable ByteArrayBuffer, and encoding
 * writes each byte by index through the encoder. The shared INSTANCE is built over ByteSerializer.
 */
package unnamed;

public final class ByteArrayCodec extends ArrayCodec {
    public static final ByteArrayCodec INSTANCE;

    static {
        INSTANCE = new ByteArrayCodec(ByteSerializer.INSTANCE);
    }

    public ByteArrayCodec(TypedSource source) {
        super(source);
    }

    @Override
    public final int sizeOf(Object value) {
        byte[] bytes = (byte[]) value;
        return bytes.length;
    }

    @Override
    public final void readElement(FieldReader reader, int index, Object builder) {
        ByteArrayBuffer buffer = (ByteArrayBuffer) builder;
        byte value = reader.readByte(this.descriptor, index);
        // Called before the store below, which writes data at index size.
        Preconditions3.growIfNeeded(buffer);
        byte[] data = buffer.data;
        // The post-increment stores the byte at the old size and counts it in one step. For
        // example, size 3 puts the value in data[3] and leaves size at 4.
        int position = buffer.size++;
        data[position] = value;
    }

    @Override
    public final Object toBuilder(Object value) {
        byte[] bytes = (byte[]) value;
        ByteArrayBuffer buffer = new ByteArrayBuffer();
        // The builder starts on the given array itself and treats every existing byte as already
        // filled.
        buffer.data = bytes;
        buffer.size = bytes.length;
        buffer.ensureCapacity(10);
        return buffer;
    }

    @Override
    public final Object empty() {
        return new byte[0];
    }

    @Override
    public final void writeContent(lw0 encoder, Object content, int size) {
        byte[] bytes = (byte[]) content;
        // Only the first size elements are written, so size must not exceed bytes.length.
        for (int index = 0; index < size; ++index) {
            encoder.h(this.descriptor, index, bytes[index]);
        }
    }
}
