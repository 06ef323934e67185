/*
 * Converts NumeratorMetric instances to and from the long handle used across the Rust boundary.
 * lower hands out value.uniffiCloneHandle() rather than the object itself, and lift builds a new
 * NumeratorMetric around a handle. read and write pass that handle through the buffer as 8 bytes.
 * Each Object overload casts its argument and delegates, throwing ClassCastException on a
 * mismatched type.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeNumeratorMetric implements FfiConverter {
  public static final FfiConverterTypeNumeratorMetric INSTANCE = new FfiConverterTypeNumeratorMetric();

  private FfiConverterTypeNumeratorMetric() {}

  public Long lower(NumeratorMetric value) {
    return value.uniffiCloneHandle();
  }

  public NumeratorMetric lift(long handle) {
      return new NumeratorMetric(UniffiWithHandle.INSTANCE, handle);
  }

  @Override
  public NumeratorMetric read(ByteBuffer buf) {
      return lift(buf.getLong());
  }

  public void write(NumeratorMetric value, ByteBuffer buf) {
      // Writes exactly the 8 bytes that allocationSize reports and that read consumes with
      // getLong.
      buf.putLong(lower(value));
  }

  public long allocationSize_I7RO_PI(NumeratorMetric value) {
      return (Long.SIZE / Byte.SIZE);
  }

  public RustBuffer.ByValue lowerIntoRustBuffer(NumeratorMetric value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
  }

  @Override
  public NumeratorMetric liftFromRustBuffer(RustBuffer.ByValue value) {
      // The inherited result is cast down so this override can return NumeratorMetric.
      return (NumeratorMetric) FfiConverter.super.liftFromRustBuffer(value);
  }

  @Override
  public Object lower(Object value) {
      return lower((NumeratorMetric) value);
  }

  @Override
  public Object lift(Object handle) {
      return lift(((Number) handle).longValue());
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
      write((NumeratorMetric) value, buf);
  }

  @Override
  public long allocationSize_I7RO_PI(Object value) {
      return allocationSize_I7RO_PI((NumeratorMetric) value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((NumeratorMetric) value);
  }
}
