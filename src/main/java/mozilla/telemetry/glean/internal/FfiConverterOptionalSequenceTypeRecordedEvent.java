/*
 * Encodes a list of RecordedEvent values that may be null. A single byte 0 marks null. A byte 1
 * marks present and is followed by the list as written by FfiConverterSequenceTypeRecordedEvent,
 * whose size result this class adds one byte to.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;
import java.util.List;

public final class FfiConverterOptionalSequenceTypeRecordedEvent implements FfiConverterRustBuffer<List<RecordedEvent>> {
  public List<RecordedEvent> lift(RustBuffer.ByValue buf) { return FfiConverterRustBuffer.super.lift(buf); }
  public RustBuffer.ByValue lower(List<RecordedEvent> v) { return FfiConverterRustBuffer.super.lower(v); }

  /**
   * The private constructor leaves INSTANCE as the only object, and it can be shared because the
   * class keeps no state.
   */
  private FfiConverterOptionalSequenceTypeRecordedEvent() {}

  @Override
  public long allocationSize_I7RO_PI(List<RecordedEvent> value) {
    if (value == null) {
      return 1L;
    } else {
      return 1L + FfiConverterSequenceTypeRecordedEvent.INSTANCE.allocationSize_I7RO_PI(value);
    }
  }

  @Override
  public List<RecordedEvent> read(ByteBuffer buf) {
    // Any non-zero byte counts as present, so this read is less strict than write, which only ever
    // puts 0 or 1.
    if (buf.get() == ((byte)0)) {
        return null;
    }
    return FfiConverterSequenceTypeRecordedEvent.INSTANCE.read(buf);
  }

  @Override
  public void write(List<RecordedEvent> value, ByteBuffer buf) {
    if (value == null) {
        buf.put((byte)0);
    } else {
        buf.put((byte)1);
        FfiConverterSequenceTypeRecordedEvent.INSTANCE.write(value, buf);
    }
  }

  public static final FfiConverterOptionalSequenceTypeRecordedEvent INSTANCE = new FfiConverterOptionalSequenceTypeRecordedEvent();
}
