/*
 * Encodes a DynamicLabelType that may be null by writing a presence byte and, when the value is
 * present, the encoding of FfiConverterTypeDynamicLabelType. The size, read and write methods all
 * add or read this same single byte before the value.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeDynamicLabelType implements FfiConverterRustBuffer<DynamicLabelType> {
  public DynamicLabelType lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(DynamicLabelType v) { return FfiConverterRustBuffer.super.lower(v); }

  /**
   * The constructor is private, so callers go through the shared INSTANCE, which holds no state.
   */
  private FfiConverterOptionalTypeDynamicLabelType() {}

  @Override
  public long allocationSize_I7RO_PI(DynamicLabelType value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterTypeDynamicLabelType.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public DynamicLabelType read(ByteBuffer buf) {
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterTypeDynamicLabelType.INSTANCE.read(buf);
  }

  @Override
  public void write(DynamicLabelType value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        // The tag 1 is written before the value, which matches read, where it checks the tag
        // first.
        buf.put((byte)1);
        FfiConverterTypeDynamicLabelType.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalTypeDynamicLabelType INSTANCE = new FfiConverterOptionalTypeDynamicLabelType();
}
