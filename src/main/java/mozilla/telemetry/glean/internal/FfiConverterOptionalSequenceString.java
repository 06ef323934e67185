/*
 * Encodes a list of strings that may be null, writing a one-byte presence tag and then, only when
 * the list is present, the bytes that FfiConverterSequenceString produces. read and write must
 * match that order.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceString implements FfiConverterRustBuffer<List<String>> {
  public List<String> lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(List<String> v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalSequenceString() {}

  @Override
  public long allocationSize_I7RO_PI(List<String> value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterSequenceString.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public List<String> read(ByteBuffer buf) {
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterSequenceString.INSTANCE.read(buf);
  }

  @Override
  public void write(List<String> value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        // The tag has to come first because read looks at it before it hands the buffer to
        // FfiConverterSequenceString.
        buf.put((byte)1);
        FfiConverterSequenceString.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalSequenceString INSTANCE = new FfiConverterOptionalSequenceString();
}
