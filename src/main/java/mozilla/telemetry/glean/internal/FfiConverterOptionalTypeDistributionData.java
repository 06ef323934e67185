/*
 * Encodes DistributionData that may be null by putting a one-byte tag before the encoding of
 * FfiConverterTypeDistributionData. A null value is written as the tag 0 alone. The size method
 * counts the same one-byte tag, so a buffer sized with it fits what write produces.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeDistributionData implements FfiConverterRustBuffer<DistributionData> {
  public DistributionData lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(DistributionData v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalTypeDistributionData() {}

  @Override
  public long allocationSize_I7RO_PI(DistributionData value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterTypeDistributionData.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public DistributionData read(ByteBuffer buf) {
    // Reading 0 means nothing follows for this value; for any other byte the inner converter reads
    // the DistributionData that comes right after it.
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterTypeDistributionData.INSTANCE.read(buf);
  }

  @Override
  public void write(DistributionData value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterTypeDistributionData.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalTypeDistributionData INSTANCE = new FfiConverterOptionalTypeDistributionData();
}
