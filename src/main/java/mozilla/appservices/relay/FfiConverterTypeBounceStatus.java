/*
 * Serializes a BounceStatus record as its paused flag in one byte, followed by its bounceType as a
 * length-prefixed string.
 */
package mozilla.appservices.relay;

import java.nio.ByteBuffer;

public final class FfiConverterTypeBounceStatus implements FfiConverterRustBuffer<BounceStatus> {
    public static final FfiConverterTypeBounceStatus INSTANCE = new FfiConverterTypeBounceStatus();

    @Override
    public BounceStatus read(ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the flag is read before the
        // string, in the same order that write uses.
        return
        new BounceStatus(
            FfiConverterBoolean.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf)
        );
    }

    @Override
    public long allocationSize_I7RO_PI(BounceStatus value) {
        // A bounceType of "soft" gives 1 + 4 + 12 = 17.
        return (
            FfiConverterBoolean.INSTANCE.allocationSize_I7RO_PI(value.getPaused()) +
            FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value.getBounceType())
        );
    }

    @Override
    public void write(BounceStatus value, ByteBuffer buf) {
        FfiConverterBoolean.INSTANCE.write(value.getPaused(), buf);
        FfiConverterString.INSTANCE.write(value.getBounceType(), buf);
    }

    private FfiConverterTypeBounceStatus() { }
}
