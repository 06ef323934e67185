/*
 * Encodes a Datetime that may be null as one presence byte, followed by the bytes of
 * FfiConverterTypeDatetime when the value is present. write and read use the same order, tag first
 * and then the value.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeDatetime implements FfiConverterRustBuffer<Datetime> {
  public Datetime lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(Datetime v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalTypeDatetime() {}

  @Override
  public long allocationSize_I7RO_PI(Datetime value) {
    if (value == null) {
      return 1L;
    } else {
      // A present value costs one more byte than FfiConverterTypeDatetime reports for it; a null
      // value costs exactly 1.
      return 1L + FfiConverterTypeDatetime.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public Datetime read(ByteBuffer buf) {
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterTypeDatetime.INSTANCE.read(buf);
  }

  @Override
  public void write(Datetime value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterTypeDatetime.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalTypeDatetime INSTANCE = new FfiConverterOptionalTypeDatetime();
}
