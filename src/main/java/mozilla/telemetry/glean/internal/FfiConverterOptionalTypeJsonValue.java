/*
 * Encodes a JSON value that may be null. The value is held as a Java String and uses the same
 * encoding as FfiConverterOptionalString: a presence byte, then the bytes of FfiConverterString.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterOptionalTypeJsonValue implements FfiConverterRustBuffer<String> {
  public String lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(String v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalTypeJsonValue() {}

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
    if (buf.get() == ((byte)0)) {
        return null;
    }
    // The JSON text comes back as FfiConverterString decodes it; nothing here parses or checks it.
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

  public static final FfiConverterOptionalTypeJsonValue INSTANCE = new FfiConverterOptionalTypeJsonValue();
}
