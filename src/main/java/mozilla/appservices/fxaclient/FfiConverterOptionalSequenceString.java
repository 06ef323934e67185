/*
 * Encodes a nullable list of strings as a presence byte followed, when present, by the list in
 * FfiConverterSequenceString's layout. A null list and an empty list differ: null is the single
 * byte 0, while empty is 1 followed by a four-byte zero count, five bytes in all.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceString implements FfiConverterRustBuffer<List<String>> {
    public static final FfiConverterOptionalSequenceString INSTANCE = new FfiConverterOptionalSequenceString();

    private FfiConverterOptionalSequenceString() {}

    @Override
    public List<String> read(ByteBuffer buf) {
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterSequenceString.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(List<String> value) {
        if (value == null) {
            return 1L;
        } else {
            // Adds the one tag byte to the list's own size, so an empty list gives 1 + 4 = 5.
            return 1L + FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value);
        }
    }

    @Override
    public void write(List<String> value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterSequenceString.INSTANCE.write(value, buf);
        }
    }
}
