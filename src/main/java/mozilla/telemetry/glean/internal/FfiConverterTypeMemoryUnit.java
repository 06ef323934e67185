/*
 * Carries MemoryUnit values across the buffer as a 4-byte int equal to ordinal + 1. For example,
 * the third constant is written as 3 and read back from values()[2].
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

import unnamed.GeckoBundleMapper2;

public final class FfiConverterTypeMemoryUnit implements FfiConverterRustBuffer<MemoryUnit> {
  public static final FfiConverterTypeMemoryUnit INSTANCE = new FfiConverterTypeMemoryUnit();

  private FfiConverterTypeMemoryUnit() {}

  @Override
  public MemoryUnit read(ByteBuffer buf) {
    try {
      // Ordinals are stored 1-based.
      return MemoryUnit.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // Out-of-range ints, including 0, are reported together with the exception and turned into a
      // null result.
      GeckoBundleMapper2.reportError("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public void write(MemoryUnit value, ByteBuffer buf) {
    buf.putInt(value.ordinal() + 1);
  }

  @Override
  public long allocationSize_I7RO_PI(MemoryUnit value) {
    // Only the ordinal is written, as a 4-byte int.
    return 4L;
  }
}
