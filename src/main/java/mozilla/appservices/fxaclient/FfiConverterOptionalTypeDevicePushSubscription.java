/*
 * Encodes a nullable DevicePushSubscription as one tag byte, then, when the tag is nonzero, the
 * subscription through FfiConverterTypeDevicePushSubscription. allocationSize_I7RO_PI lets a
 * caller size the buffer before write; writing past the buffer's limit throws instead.
 */
package mozilla.appservices.fxaclient;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeDevicePushSubscription implements FfiConverterRustBuffer<DevicePushSubscription> {
    public static final FfiConverterOptionalTypeDevicePushSubscription INSTANCE = new FfiConverterOptionalTypeDevicePushSubscription();

    private FfiConverterOptionalTypeDevicePushSubscription() {}

    @Override
    public DevicePushSubscription read(ByteBuffer buf) {
        // A 0 tag returns null without reading further, leaving the position just past the tag.
        if (buf.get() == (byte)0) {
            return null;
        }
        return FfiConverterTypeDevicePushSubscription.INSTANCE.read(buf);
    }

    @Override
    public long allocationSize_I7RO_PI(DevicePushSubscription value) {
        if (value == null) {
            return 1L;
        } else {
            return 1L + FfiConverterTypeDevicePushSubscription.INSTANCE.allocationSize_I7RO_PI(value);
        }
    }

    @Override
    public void write(DevicePushSubscription value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte)0);
        } else {
            buf.put((byte)1);
            FfiConverterTypeDevicePushSubscription.INSTANCE.write(value, buf);
        }
    }
}
