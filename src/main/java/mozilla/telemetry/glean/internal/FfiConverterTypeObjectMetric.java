/*
 * Handles ObjectMetric values as opaque long handles for the Rust side. lower clones the object's
 * handle, lift wraps a handle in a fresh ObjectMetric, and read and write move it through a
 * ByteBuffer with getLong and putLong. The Object-typed overrides satisfy the untyped FfiConverter
 * interface; each one casts and forwards.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypeObjectMetric implements FfiConverter {
  public static final FfiConverterTypeObjectMetric INSTANCE = new FfiConverterTypeObjectMetric();

  private FfiConverterTypeObjectMetric() {}

  public Long lower(ObjectMetric value) {
    return value.uniffiCloneHandle();
  }

  public ObjectMetric lift(long handle) {
      return new ObjectMetric(UniffiWithHandle.INSTANCE, handle);
  }

  @Override
  public ObjectMetric read(ByteBuffer buf) {
      // Consumes 8 bytes from the buffer's current position and advances it.
      return lift(buf.getLong());
  }

  public void write(ObjectMetric value, ByteBuffer buf) {
      buf.putLong(lower(value));
  }

  public long allocationSize_I7RO_PI(ObjectMetric value) {
      // Always 8: 64 bits divided by 8 bits per byte.
      return (Long.SIZE / Byte.SIZE);
  }

  public RustBuffer.ByValue lowerIntoRustBuffer(ObjectMetric value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
  }

  @Override
  public ObjectMetric liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ObjectMetric) FfiConverter.super.liftFromRustBuffer(value);
  }

  @Override
  public Object lower(Object value) {
      return lower((ObjectMetric) value);
  }

  @Override
  public Object lift(Object handle) {
      return lift(((Number) handle).longValue());
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
      write((ObjectMetric) value, buf);
  }

  @Override
  public long allocationSize_I7RO_PI(Object value) {
      return allocationSize_I7RO_PI((ObjectMetric) value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((ObjectMetric) value);
  }
}
