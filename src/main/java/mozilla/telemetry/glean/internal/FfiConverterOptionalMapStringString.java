/*
 * Encodes a string-to-string map that may be null as a one-byte tag, 0 for null or 1 for present,
 * followed by the bytes of FfiConverterMapStringString when present. The shared stateless INSTANCE
 * is the only object of this class, because the constructor is private.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.Map;

public final class FfiConverterOptionalMapStringString implements FfiConverterRustBuffer<Map<String, String>> {
  public Map<String, String> lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(Map<String, String> v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalMapStringString() {}

  @Override
  public long allocationSize_I7RO_PI(Map<String, String> value) {
    if (value == null) {
      return 1L;
    } else {
      // For example, a null map needs 1 byte, and a map that the inner converter sizes at 20 bytes
      // needs 21.
      return 1L + FfiConverterMapStringString.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public Map<String, String> read(ByteBuffer buf) {
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterMapStringString.INSTANCE.read(buf);
  }

  @Override
  public void write(Map<String, String> value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterMapStringString.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalMapStringString INSTANCE = new FfiConverterOptionalMapStringString();
}
