/*
 * Serializes the PingUploadTask variants as a 4-byte discriminator followed by that variant's
 * single payload: 1 is Upload with a PingRequest, 2 is Wait with an unsigned long time, and 3 is
 * Done with one byte. read switches on the discriminator, write tests the runtime class, and
 * allocationSize adds 4 to the payload size, so all three must agree on the numbering.
 */
package mozilla.telemetry.glean.internal;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter3;
import unnamed.LogUtil;

public final class FfiConverterTypePingUploadTask implements FfiConverterRustBuffer<PingUploadTask> {
  public static final FfiConverterTypePingUploadTask INSTANCE = new FfiConverterTypePingUploadTask();

  private FfiConverterTypePingUploadTask() {}

  @Override
  public PingUploadTask read(ByteBuffer buf) {
    switch(buf.getInt()) {
      case 1: return new PingUploadTask.Upload(
        FfiConverterTypePingRequest.INSTANCE.read(buf)
        );
      case 2: return new PingUploadTask.Wait(
        FfiConverterULong.INSTANCE.read_I7RO_PI(buf),
        null
        );
      case 3: return new PingUploadTask.Done(
        FfiConverterByte.INSTANCE.read(buf)
        );
    }
    // Any discriminator other than 1 to 3 falls through to here. The error is logged and null is
    // returned, and any payload bytes after the int are left unread.
    LogUtil.logError("invalid enum value, something is very wrong!!");
    return null;
  }
  @Override
  public void write(PingUploadTask value, ByteBuffer buf) {
    if (value instanceof PingUploadTask.Upload) {
      buf.putInt(1);
      FfiConverterTypePingRequest.INSTANCE.write(((PingUploadTask.Upload) value).getRequest(), buf);
      return;
    }
    if (value instanceof PingUploadTask.Wait) {
      buf.putInt(2);
      FfiConverterULong.INSTANCE.write_4PLdz1A(((PingUploadTask.Wait) value).getTime_s_VKNKU(), buf);
      return;
    }
    if (value instanceof PingUploadTask.Done) {
      buf.putInt(3);
      FfiConverterByte.INSTANCE.write(((PingUploadTask.Done) value).getUnused(), buf);
      return;
    }
    // A value that is none of the three variants, including null, writes nothing and is reported
    // instead.
    ErrorReporter3.noMatchingBranch();
  }
  @Override
  public long allocationSize_I7RO_PI(PingUploadTask value) {
    if (value instanceof PingUploadTask.Upload) {
      long sizeForDiscriminator = 4L;
      long sizeForField = FfiConverterTypePingRequest.INSTANCE.allocationSize_I7RO_PI(((PingUploadTask.Upload)value).getRequest());
      return sizeForDiscriminator + sizeForField;
    }
    if (value instanceof PingUploadTask.Wait) {
      long sizeForDiscriminator = 4L;
      long sizeForField = FfiConverterULong.INSTANCE.allocationSize_PUiSbYQ(((PingUploadTask.Wait)value).getTime_s_VKNKU());
      return sizeForDiscriminator + sizeForField;
    }
    if (value instanceof PingUploadTask.Done) {
      long sizeForDiscriminator = 4L;
      long sizeForField = FfiConverterByte.INSTANCE.allocationSize_I7RO_PI_2(((PingUploadTask.Done)value).getUnused());
      return sizeForDiscriminator + sizeForField;
    }
    // Unknown variants get size 0, which matches write emitting no bytes for them.
    ErrorReporter3.noMatchingBranch();
    return 0L;
  }
}
