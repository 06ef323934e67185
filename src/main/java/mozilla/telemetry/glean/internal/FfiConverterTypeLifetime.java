/*
 * Serializes the Lifetime enum as one 4-byte int holding its ordinal plus one, so the first
 * constant is written as 1. read subtracts one before indexing values(), and write must keep the
 * same offset.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

import unnamed.GeckoBundleMapper2;

public final class FfiConverterTypeLifetime implements FfiConverterRustBuffer<Lifetime> {
  public static final FfiConverterTypeLifetime INSTANCE = new FfiConverterTypeLifetime();

  private FfiConverterTypeLifetime() {}

  @Override
  public Lifetime read(ByteBuffer buf) {
    try {
      // Ordinals are stored 1-based.
      return Lifetime.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // A stored 0 or a value past the last constant lands here and yields null instead of a
      // thrown exception.
      GeckoBundleMapper2.reportError("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public void write(Lifetime value, ByteBuffer buf) {
    buf.putInt(value.ordinal() + 1);
  }

  @Override
  public long allocationSize_I7RO_PI(Lifetime value) {
    // Only the ordinal is written, as a 4-byte int.
    return 4L;
  }
}
