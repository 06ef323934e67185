/*
 * Encodes a string list that may be null in the same tag-then-payload layout as
 * FfiConverterOptionalSequenceString. The Java type is the same, but the payload comes from
 * FfiConverterSequenceTypeCowString, so each converter reads back only what it wrote itself.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceTypeCowString implements FfiConverterRustBuffer<List<String>> {
  public List<String> lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(List<String> v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalSequenceTypeCowString() {}

  @Override
  public long allocationSize_I7RO_PI(List<String> value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterSequenceTypeCowString.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public List<String> read(ByteBuffer buf) {
    // A zero tag gives null without reading further, so nothing after the tag is consumed for an
    // absent list.
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterSequenceTypeCowString.INSTANCE.read(buf);
  }

  @Override
  public void write(List<String> value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterSequenceTypeCowString.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalSequenceTypeCowString INSTANCE = new FfiConverterOptionalSequenceTypeCowString();
}
