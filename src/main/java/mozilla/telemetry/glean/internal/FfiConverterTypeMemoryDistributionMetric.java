/*
 * Moves MemoryDistributionMetric objects across the Rust boundary as a raw long handle. lower
 * takes a cloned handle from the object, and lift wraps a handle in a new object. read and write
 * carry that handle through a ByteBuffer as one long. The Object-typed overloads cast and forward
 * to the typed ones, so any other argument type throws ClassCastException.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeMemoryDistributionMetric implements FfiConverter {
  public static final FfiConverterTypeMemoryDistributionMetric INSTANCE = new FfiConverterTypeMemoryDistributionMetric();

  private FfiConverterTypeMemoryDistributionMetric() {}

  public Long lower(MemoryDistributionMetric value) {
    return value.uniffiCloneHandle();
  }

  public MemoryDistributionMetric lift(long handle) {
      return new MemoryDistributionMetric(UniffiWithHandle.INSTANCE, handle);
  }

  @Override
  public MemoryDistributionMetric read(ByteBuffer buf) {
      return lift(buf.getLong());
  }

  public void write(MemoryDistributionMetric value, ByteBuffer buf) {
      buf.putLong(lower(value));
  }

  public long allocationSize_I7RO_PI(MemoryDistributionMetric value) {
      // Fixed size: 64 bits / 8 = 8 bytes, the width putLong writes.
      return (Long.SIZE / Byte.SIZE);
  }

  public RustBuffer.ByValue lowerIntoRustBuffer(MemoryDistributionMetric value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
  }

  @Override
  public MemoryDistributionMetric liftFromRustBuffer(RustBuffer.ByValue value) {
      return (MemoryDistributionMetric) FfiConverter.super.liftFromRustBuffer(value);
  }

  @Override
  public Object lower(Object value) {
      return lower((MemoryDistributionMetric) value);
  }

  @Override
  public Object lift(Object handle) {
      // Any Number is accepted and narrowed or widened to long, so the boxed Long that lower
      // returns round-trips.
      return lift(((Number) handle).longValue());
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
      write((MemoryDistributionMetric) value, buf);
  }

  @Override
  public long allocationSize_I7RO_PI(Object value) {
      return allocationSize_I7RO_PI((MemoryDistributionMetric) value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((MemoryDistributionMetric) value);
  }
}
