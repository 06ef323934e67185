/*
 * Encodes a nullable ScopedKey as a presence byte followed, when non-null, by the key in
 * FfiConverterTypeScopedKey's layout. read, write and allocationSize_I7RO_PI all follow the same
 * tag-then-payload order.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeScopedKey implements FfiConverterRustBuffer<ScopedKey> {
    public static final FfiConverterOptionalTypeScopedKey INSTANCE = new FfiConverterOptionalTypeScopedKey();

    private FfiConverterOptionalTypeScopedKey() {}

    @Override
    public ScopedKey read(ByteBuffer buf) {
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterTypeScopedKey.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(ScopedKey value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterTypeScopedKey.INSTANCE.allocationSize_I7RO_PI(value);
        }
    }

    @Override
    public void write(ScopedKey value, ByteBuffer buf) {
        // Null writes only the 0 tag, so the next value in the buffer starts right after it.
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterTypeScopedKey.INSTANCE.write(value, buf);
        }
    }
}
