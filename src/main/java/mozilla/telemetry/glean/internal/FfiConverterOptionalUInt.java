/*
 * Carries an optional unsigned integer wrapped in UIntHolder across the buffer boundary, with null
 * meaning absent. A tag byte leads: 0 alone for null, or 1 followed by the number FfiConverterUInt
 * writes from the holder's data field. Reading reverses this by building a new UIntHolder around
 * the number FfiConverterUInt reads.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

import unnamed.UIntHolder;

public final class FfiConverterOptionalUInt implements FfiConverterRustBuffer<UIntHolder> {
    public static final FfiConverterOptionalUInt INSTANCE = new FfiConverterOptionalUInt();

    private FfiConverterOptionalUInt() {
    }

    @Override
    public long allocationSize_I7RO_PI(UIntHolder value) {
        if (value == null) {
            return 1;
        }
        // Only the wrapped data is sized; the holder adds nothing to the encoding beyond the tag
        // byte counted here.
        return 1 + FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.data);
    }

    @Override
    public UIntHolder liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.super.liftFromRustBuffer(rbuf);
    }

    @Override
    public UIntHolder read(ByteBuffer buf) {
        if (buf.get() == (byte) 0) {
            return null;
        }
        // A fresh holder is built on every read, so the result is never the same object that was
        // written.
        return new UIntHolder(FfiConverterUInt.INSTANCE.read_OGnWXxg(buf));
    }

    @Override
    public void write(UIntHolder value, ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        } else {
            buf.put((byte) 1);
        }
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.data, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(UIntHolder value) {
        return FfiConverter.super.lowerIntoRustBuffer(value);
    }

    @Override
    public UIntHolder lift(RustBuffer.ByValue byValue) {
        return FfiConverterRustBuffer.super.lift(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(UIntHolder value) {
        return FfiConverterRustBuffer.super.lower(value);
    }
}
