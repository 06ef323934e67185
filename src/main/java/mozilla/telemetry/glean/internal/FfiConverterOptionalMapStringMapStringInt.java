/*
 * Encodes a map that may be null, from string keys to maps of string to integer, as a one-byte
 * presence tag followed by the encoding of FfiConverterMapStringMapStringInt. The size, write and
 * read methods must agree: write puts the tag before the map, and read takes the tag off before
 * passing the rest of the buffer to the inner converter.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.Map;

public final class FfiConverterOptionalMapStringMapStringInt implements FfiConverterRustBuffer<Map<String, Map<String, Integer>>> {
  public Map<String, Map<String, Integer>> lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(Map<String, Map<String, Integer>> v) { return FfiConverterRustBuffer.super.lower(v); }

  private FfiConverterOptionalMapStringMapStringInt() {}

  @Override
  public long allocationSize_I7RO_PI(Map<String, Map<String, Integer>> value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterMapStringMapStringInt.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public Map<String, Map<String, Integer>> read(ByteBuffer buf) {
    // The tag byte is consumed on both paths, so the inner read starts just past it; any non-zero
    // tag, not only 1, counts as present.
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterMapStringMapStringInt.INSTANCE.read(buf);
  }

  @Override
  public void write(Map<String, Map<String, Integer>> value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterMapStringMapStringInt.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalMapStringMapStringInt INSTANCE = new FfiConverterOptionalMapStringMapStringInt();
}
