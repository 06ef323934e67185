/*
 * Encodes a LevelFilter that may be null as a one-byte tag, 0 for null or 1 for present. When the
 * tag is 1, the bytes of FfiConverterTypeLevelFilter follow. The size method adds one byte for
 * this tag.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeLevelFilter implements FfiConverterRustBuffer<LevelFilter> {
  public LevelFilter lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(LevelFilter v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalTypeLevelFilter() {}

  @Override
  public long allocationSize_I7RO_PI(LevelFilter value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterTypeLevelFilter.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public LevelFilter read(ByteBuffer buf) {
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterTypeLevelFilter.INSTANCE.read(buf);
  }

  @Override
  public void write(LevelFilter value, ByteBuffer buf) {
    if (value == null) {
        // For null only the tag 0 is written, which matches the 1 byte the size method reports.
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterTypeLevelFilter.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalTypeLevelFilter INSTANCE = new FfiConverterOptionalTypeLevelFilter();
}
