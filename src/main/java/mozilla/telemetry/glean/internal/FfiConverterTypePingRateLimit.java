/*
 * Serializes a PingRateLimit as two fields in a fixed order: seconds-per-interval as an unsigned
 * long, then pings-per-interval as an unsigned int. read, write and allocationSize must visit the
 * fields in the same order, since the buffer carries no field tags.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

public final class FfiConverterTypePingRateLimit implements FfiConverterRustBuffer<PingRateLimit> {
  public static final FfiConverterTypePingRateLimit INSTANCE = new FfiConverterTypePingRateLimit();

  private FfiConverterTypePingRateLimit() {}

  @Override
  public PingRateLimit read(ByteBuffer buf) {
    return new PingRateLimit(
        FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
        FfiConverterUInt.INSTANCE.read_OGnWXxg(buf),
        null
    );
  }

  @Override
  public void write(PingRateLimit value, ByteBuffer buf) {
        FfiConverterULong.INSTANCE.write_4PLdz1A(value.getSecondsPerInterval_s_VKNKU(), buf);
        FfiConverterUInt.INSTANCE.write_qim9Vi0(value.getPingsPerInterval_pVg5ArA(), buf);
  }

  @Override
  public long allocationSize_I7RO_PI(PingRateLimit value) {
        // The size is the sum of each field's encoded size, computed by the same converters that
        // write the fields.
        long sum = 0;
        sum += FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(value.getSecondsPerInterval_s_VKNKU());
        sum += FfiConverterUInt.INSTANCE.allocationSize_j8A87jM(value.getPingsPerInterval_pVg5ArA());
        return sum;
  }
}
