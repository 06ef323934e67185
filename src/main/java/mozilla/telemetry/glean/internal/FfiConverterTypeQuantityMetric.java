/*
 * Maps QuantityMetric objects to long handles and back for crossing the Rust boundary. lower
 * returns a cloned handle, lift wraps one in a new QuantityMetric, and read and write store it as
 * a single long in the buffer, which fixes its size at 8 bytes. The Object-typed overloads only
 * cast and forward, so a wrong argument type fails with ClassCastException.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeQuantityMetric implements FfiConverter {
  public static final FfiConverterTypeQuantityMetric INSTANCE = new FfiConverterTypeQuantityMetric();

  private FfiConverterTypeQuantityMetric() {}

  public Long lower(QuantityMetric value) {
    return value.uniffiCloneHandle();
  }

  public QuantityMetric lift(long handle) {
      return new QuantityMetric(UniffiWithHandle.INSTANCE, handle);
  }

  @Override
  public QuantityMetric read(ByteBuffer buf) {
      return lift(buf.getLong());
  }

  public void write(QuantityMetric value, ByteBuffer buf) {
      // Written with putLong, so the buffer must have 8 bytes remaining or a
      // BufferOverflowException is thrown.
      buf.putLong(lower(value));
  }

  public long allocationSize_I7RO_PI(QuantityMetric value) {
      return (Long.SIZE / Byte.SIZE);
  }

  public RustBuffer.ByValue lowerIntoRustBuffer(QuantityMetric value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
  }

  @Override
  public QuantityMetric liftFromRustBuffer(RustBuffer.ByValue value) {
      return (QuantityMetric) FfiConverter.super.liftFromRustBuffer(value);
  }

  @Override
  public Object lower(Object value) {
      return lower((QuantityMetric) value);
  }

  @Override
  public Object lift(Object handle) {
      return lift(((Number) handle).longValue());
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
      write((QuantityMetric) value, buf);
  }

  @Override
  public long allocationSize_I7RO_PI(Object value) {
      return allocationSize_I7RO_PI((QuantityMetric) value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((QuantityMetric) value);
  }
}
