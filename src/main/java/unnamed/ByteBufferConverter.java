/*
 * Converter that wraps the byte array in a ByteBuffer without copying it, so the buffer shares the
 * array's contents; it reports ByteBuffer as its data class.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements ByteArrayModelLoader.ByteArrayConverter {
    @Override
    public final Object convert(byte[] bArr) {
        return ByteBuffer.wrap(bArr);
    }

    @Override // unnamed.ByteArrayModelLoader.ByteArrayConverter
    public final Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }
}
