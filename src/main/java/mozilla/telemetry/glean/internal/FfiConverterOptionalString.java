/*
 * Encodes a String that may be null as a presence byte followed, when the value is present, by the
 * encoding of FfiConverterString. The reported size always includes that byte, so a null string
 * takes exactly 1 byte.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalString implements FfiConverterRustBuffer<String> {
  public String lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(String v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalString() {}

  @Override
  public long allocationSize_I7RO_PI(String value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterString.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public String read(ByteBuffer buf) {
    // The tag byte is always consumed before the inner converter reads the string that follows.
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterString.INSTANCE.read(buf);
  }

  @Override
  public void write(String value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterString.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalString INSTANCE = new FfiConverterOptionalString();
}
