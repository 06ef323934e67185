/*
 * Encodes a nullable Device as a presence byte, 0 for null and 1 otherwise, followed by the Device
 * in FfiConverterTypeDevice's layout. Reading consumes the tag before delegating, so the buffer
 * must be positioned at the tag.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeDevice implements FfiConverterRustBuffer<Device> {
    public static final FfiConverterOptionalTypeDevice INSTANCE = new FfiConverterOptionalTypeDevice();

    private FfiConverterOptionalTypeDevice() {}

    @Override
    public Device read(ByteBuffer buf) {
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterTypeDevice.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(Device value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterTypeDevice.INSTANCE.allocationSize_I7RO_PI(value);
        }
    }

    @Override
    public void write(Device value, ByteBuffer buf) {
        // A null Device writes just the tag, matching the 1-byte size.
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterTypeDevice.INSTANCE.write(value, buf);
        }
    }
}
