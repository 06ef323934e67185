/*
 * Passes PingType objects across the Rust boundary by handle. Each object is lowered to a cloned
 * long handle and lifted back by wrapping a handle in a new PingType, with read and write storing
 * that long in the ByteBuffer. The untyped Object overrides cast and delegate to the typed
 * methods.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypePingType implements FfiConverter {
  public static final FfiConverterTypePingType INSTANCE = new FfiConverterTypePingType();

  private FfiConverterTypePingType() {}

  public Long lower(PingType value) {
    return value.uniffiCloneHandle();
  }

  public PingType lift(long handle) {
      return new PingType(UniffiWithHandle.INSTANCE, handle);
  }

  @Override
  public PingType read(ByteBuffer buf) {
      // Every read constructs a new PingType, so reading the same handle twice gives two distinct
      // Java objects.
      return lift(buf.getLong());
  }

  public void write(PingType value, ByteBuffer buf) {
      buf.putLong(lower(value));
  }

  public long allocationSize_I7RO_PI(PingType value) {
      return (Long.SIZE / Byte.SIZE);
  }

  public RustBuffer.ByValue lowerIntoRustBuffer(PingType value) {
      return FfiConverter.super.lowerIntoRustBuffer(value);
  }

  @Override
  public PingType liftFromRustBuffer(RustBuffer.ByValue value) {
      return (PingType) FfiConverter.super.liftFromRustBuffer(value);
  }

  @Override
  public Object lower(Object value) {
      return lower((PingType) value);
  }

  @Override
  public Object lift(Object handle) {
      // Taking a Number lets both Integer and Long handles reach the long-based lift.
      return lift(((Number) handle).longValue());
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
      write((PingType) value, buf);
  }

  @Override
  public long allocationSize_I7RO_PI(Object value) {
      return allocationSize_I7RO_PI((PingType) value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return lowerIntoRustBuffer((PingType) value);
  }
}
